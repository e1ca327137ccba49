/*
 * Shows a modal popup for creating a room, with a bet amount field, a bet slider, a player-count
 * slider, a password field and a confirm button inside a Window, plus a title and close icon above
 * it. The constructor builds and lays out these widgets once, and show sizes and centers them for
 * a stage, adds the group and sets the bet slider's range from the given money. On every draw the
 * bet slider value is written into the bet field unless the shared input flag is set. Bet field
 * listeners set that flag and slider listeners clear it, so the control touched last decides what
 * the field shows. The confirm button sends the bet, password, player count and game through
 * sender.createRoom, and doHide resets both fields, sets the state's process flag and removes the
 * group.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Slider.SliderStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener.FocusEvent;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.ConfigurationManager;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.State;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class CreateRoomGroup extends Table implements Hidable {
    private State state;
    private Image backgroundImg;
    private Label title;
    private Slider userCountSlider;
    private Slider slider;
    private Image closeImg;
    /**
     * Holds the bet as digits grouped with '.' separators, and the confirm handler strips those
     * dots before parsing.
     */
    AdjustableTextField betAmountText;
    AdjustableTextField passwordText;
    Label countLabel;
    int game;
    /**
     * True after the bet field is clicked or focused, which stops draw from overwriting typed text
     * with the slider value; any slider touch, click or scroll-focus change sets it back to false.
     */
    boolean input;
    /**
     * Assigned only in show, and used by the confirm button as the stage for the progress dialog.
     */
    Stage stage;
    final ProgressDialog progressDialog;

    Window window;
    private SliderStyle sliderStyle;
    
    public CreateRoomGroup(ScreenInfo screenInfo, AssetManager assetManager, BitmapFont titleFont, final CommonCommandSender sender, long money, ProgressDialog dialog) {
        TextFieldStyle style = CommonStyles.getCommonTextFieldStyle(assetManager, screenInfo, titleFont, Color.WHITE);
        // Falls back to the full screen height when the configuration has no keyboard height
        // value.
        OnscreenKeyboardHeightValue onscreenKeyboardHeight = ConfigurationManager.getInstance().getConfiguration().get(OnscreenKeyboardHeightValue.class);
        if(onscreenKeyboardHeight == null) {
        	onscreenKeyboardHeight = new OnscreenKeyboardHeightValue() {
        		@Override
        		public int getOnscreenKeyboardHeight() {
        			return Gdx.graphics.getHeight();
        		}
    		};
        }
        this.progressDialog = dialog;
        LabelStyle valueStyle = new LabelStyle();
        valueStyle.font = titleFont;
        valueStyle.fontColor = Color.WHITE;
        // Popup window
        WindowStyle popupWindowStyle = new WindowStyle();
        popupWindowStyle.background = CommonStyles.getPopupBackground(assetManager, screenInfo);
        popupWindowStyle.titleFont = titleFont;
        window = new Window("", popupWindowStyle);
        backgroundImg = new Image(CommonTexture.instance().bgTrans);
        // Returning true claims every touch on the full-stage background, so actors under the
        // popup get no input while it is shown.
        backgroundImg.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }
        });
        title = CommonStyles.getLabel("Tạo bàn", CommonStyles.getLargeFont(assetManager), Color.valueOf("e9c302"));
        // Table Name (created but not added to the layout)
        Label tableNamePrefix = new Label("Tên bàn  ", valueStyle);
        tableNamePrefix.setAlignment(Align.left);
        AdjustableTextField tableNamValueText = new AdjustableTextField("Chiến nào", "", style, screenInfo, onscreenKeyboardHeight, assetManager);
        // Bet amount
        Label betAmountPrefix = new Label("Vàng cược", valueStyle);
        betAmountPrefix.setAlignment(Align.left);
        // The initial "2000" lasts only until the first draw, which replaces it with the slider
        // value.
        betAmountText = new AdjustableTextField("2000", "Nhập vàng cược:", style, screenInfo, onscreenKeyboardHeight, assetManager);
        // User count
        Table userCountBg = new Table();
        Label userCountPrefix = new Label("Số người", valueStyle);
        userCountPrefix.setAlignment(Align.left);
        LabelStyle countStyle = new LabelStyle();
        countStyle.font = CommonStyles.getMediumFont(assetManager);
        countStyle.fontColor = Color.valueOf("e9c302");
        countLabel = new Label("1", countStyle);
        userCountBg.add(countLabel).expand().center();

        // The style must be filled in before createSlierFromMoney runs, because that method builds
        // its slider from this field.
        sliderStyle = new Slider.SliderStyle();      
        TextureRegionDrawable programmedBar = new TextureRegionDrawable(GamesTexture.instance().slide);
        programmedBar.setMinHeight(15.5f);
        programmedBar.setMinWidth(29.0f);
        Drawable forgroundProgressDrawable = CommonStyles.getProgressBarForegroundDrawable(assetManager, screenInfo);
        Drawable backgroundProgressDrawable = CommonStyles.getProgressBarBackgroundDrawable(assetManager, screenInfo);
        forgroundProgressDrawable.setMinHeight(2.0f);
        backgroundProgressDrawable.setMinHeight(2.0f);

        sliderStyle.background = forgroundProgressDrawable;
        sliderStyle.knob = programmedBar;
        sliderStyle.knobAfter = backgroundProgressDrawable;
        // Allows 2, 3 or 4 players, starting at 4; the count label's initial "1" is overwritten
        // from this value on the first draw.
        userCountSlider = new Slider(2, 4, 1, false, sliderStyle);
        userCountSlider.setValue(4);
        
        // Password
        Label passwordPrefix = new Label("Mật khẩu", valueStyle);
        passwordPrefix.setAlignment(Align.left);
        passwordText = new AdjustableTextField("", "Nhập mật khẩu:", style, screenInfo, onscreenKeyboardHeight, assetManager);
        // This range comes from the constructor's money, but show calls setRange with its own
        // money value, so the range seen on screen follows show.
        slider = createSlierFromMoney(money);
        slider.setValue(slider.getMinHeight() * 2);
        // Buttons
        Button okBtn = CommonStyles.getBrownButton(assetManager, screenInfo, "Tạo bàn");
        okBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	try {
					// The game type is the value from setGame, and it is 0 if setGame was never
					// called.
					sender.createRoom(Integer.parseInt(betAmountText.getText().replace(".", "")),  passwordText.getText(), (int) userCountSlider.getValue(), game);
					// The progress dialog only opens when createRoom returns without an
					// exception.
					progressDialog.showLoading(stage, "Đang tạo bàn, vui lòng đợi trong giây lát...", 60);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
            }
        });
        // Clicking the slider hands the bet field back to slider-driven updates.
        slider.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                input = false;
            }
        });
        Table flowTable = new Table();
        flowTable.defaults().space(5);
        flowTable.top();
        flowTable.add(betAmountPrefix);
        flowTable.add(betAmountText).width(120).height(20).colspan(2);
        flowTable.row();
        flowTable.add(slider).width(162).colspan(3).left();
        flowTable.row();
        flowTable.add(userCountPrefix);
        flowTable.add(userCountBg).size(14, 14).padLeft(5);
        flowTable.add(userCountSlider).width(80).padLeft(5);
        flowTable.row();
        flowTable.add(passwordPrefix);
        flowTable.add(passwordText).width(120).height(20).colspan(2);
        flowTable.row();
        flowTable.add(okBtn).width(134).height(29).colspan(3).padTop(5).bottom();
        // On focus the field masks input with '*' and clears a "Mật khẩu" prompt; on blur an empty
        // field leaves password mode, and the onscreen keyboard is hidden in both blur branches.
        passwordText.addListener(new FocusListener() {
        @Override
        public void keyboardFocusChanged(FocusEvent event, Actor actor, boolean focused) {
        	if(focused) {
        		passwordText.setPasswordCharacter('*');
        		passwordText.setPasswordMode(true);
        		if(passwordText.getText().equalsIgnoreCase("Mật khẩu")) {
        			passwordText.setText("");
        		}
			} else {
				if(passwordText.getText().equalsIgnoreCase("")) {
					passwordText.setPasswordMode(false);
					Gdx.input.setOnscreenKeyboardVisible(false);
				} else {
					Gdx.input.setOnscreenKeyboardVisible(false);
				}
			}
        }
        });
        slider.addListener(new FocusListener() {
            @Override
            public void scrollFocusChanged(FocusEvent event, Actor actor, boolean focused) {
            	input = false;
            }
        });
        // Clearing the flag on down, drag and up makes the bet field follow the knob while it
        // moves; the super calls keep the listener's default return value and handling.
        slider.addListener(new InputListener() {
        	@Override
        	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        		input = false;
        		return super.touchDown(event, x, y, pointer, button);
        	}
        	
        	@Override
        	public void touchDragged(InputEvent event, float x, float y, int pointer) {
        		input = false;
        		super.touchDragged(event, x, y, pointer);
        	}
        	
        	@Override
        	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        		input = false;
        		super.touchUp(event, x, y, pointer, button);
        	}
		});
        betAmountText.addListener(new ClickListener() {
        	@Override
        	public void clicked(InputEvent event, float x, float y) {
        		input = true;
        	}
		});
        // Losing focus only hides the keyboard and leaves input true, so the slider resumes
        // control only after it is touched again.
        betAmountText.addListener(new FocusListener() {
            @Override
            public void keyboardFocusChanged(FocusEvent event, Actor actor, boolean focused) {
            	if(focused) {
            		// Focusing the bet field also empties a password field that still shows the
            		// "Mật khẩu" prompt; a typed password stays.
            		input = true;
            		if(passwordText.getText().equalsIgnoreCase("Mật khẩu")) {
            			passwordText.setText("");
            		}
 			}else {
 				if(passwordText.getText().equalsIgnoreCase("")) {
 					Gdx.input.setOnscreenKeyboardVisible(false);
 				} else {
 					Gdx.input.setOnscreenKeyboardVisible(false);
 				}
 			}
            }
        });
        
        window.add(flowTable).expand().fill().top().padTop(5);
        closeImg = new Image(CommonTexture.instance().closeIcon);
        closeImg.setSize(18.5f, 18.5f);
        closeImg.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                doHide();
            }
        });
        // Children are added bottom to top: the background first so it sits under the window, then
        // the title and close icon over it.
        addActor(backgroundImg);
        addActor(window);
        addActor(title);
        addActor(closeImg);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        Actor a = super.hit(x, y, touchable);
        closeImg.toFront();
        title.toFront();
        if(a instanceof Window) {
            return title;
        }
        return a;
    }
    
    /**
     * Picks slider bounds by money tier, e.g. money 500000 gives 5000 to 50000 in steps of 5000,
     * and money 50 gives 10 to 50 in steps of 10. Values matched by no branch keep the default 100
     * to 10000 in steps of 100: 1000 to 100000, and exactly 100000 or 1000000, because those
     * branches use strict comparisons.
     */
    private Slider createSlierFromMoney(long money) {
    	float min = 100;
		float max = 10000;
		float step = 100;
    	if(money > 100000 && money < 1000000) {
    		min = 5000;
    		max = 50000;
    		step = 5000;
    	}else if(money > 1000000){
    		min = 20000;
    		max = 200000;
    		step = 20000;
    	}else if(money > 100 && money < 1000){
    		min = 100;
    		max = 500;
    		step = 100;
    	}else if(money <= 100){
    		min = 10;
    		max = 50;
    		step = 10;
    	}
    	Slider slider = new Slider(min, max, step, false, sliderStyle);
    	slider.setValue(slider.getMinHeight() * 2);
		return slider;
	}
    /**
     * Uses the same tiers as createSlierFromMoney but updates the existing slider, starting it at
     * twice the minimum; e.g. money 500 gives range 100 to 500 and value 200. The value is set
     * before the step size changes.
     */
    private void setRange(long money) {
    	float min = 100;
		float max = 10000;
		float step = 100;
    	if(money > 100000 && money < 1000000) {
    		min = 5000;
    		max = 50000;
    		step = 5000;
    	}else if(money > 1000000){
    		min = 20000;
    		max = 200000;
    		step = 20000;
    	}else if(money > 100 && money < 1000){
    		min = 100;
    		max = 500;
    		step = 100;
    	}else if(money <= 100){
    		min = 10;
    		max = 50;
    		step = 10;
    	}
    	slider.setRange(min, max);
    	slider.setValue(min * 2);
    	slider.setStepSize(step);
    }
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Skips the copy while the slider value rounds to "0"; the formatter is rebuilt on every
        // frame.
        if(!String.format("%.0f", slider.getValue()).equalsIgnoreCase("0")) {
        	
	        final DecimalFormatSymbols symbols = new DecimalFormatSymbols();
	        symbols.setDecimalSeparator(',');
	        symbols.setGroupingSeparator('.');
	        // Groups every three digits with '.', so 200000 is shown as "200.000".
	        DecimalFormat ExpensiveFormat = new DecimalFormat("#,###,###", symbols);
	            if(!input) {
	                betAmountText.setText(ExpensiveFormat.format(slider.getValue()));
	            }
        }
        countLabel.setText(String.format("%.0f", userCountSlider.getValue()));
    }

    public void show(Stage stage, Long money, State state) {
    	this.state = state;
    	this.stage = stage;
        backgroundImg.setSize(stage.getWidth(), stage.getHeight());
        backgroundImg.setPosition(0, 0);
       
        // The window is a fixed 200 by 170 centered on the stage, and the close icon's center sits
        // on its top-right corner. The title is centered horizontally with its bottom 18 units
        // below the window's top edge.
        window.setSize(200, 170);
        window.setPosition((stage.getWidth() - window.getWidth()) / 2, (stage.getHeight() - window.getHeight()) / 2);
        
        closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2, window.getY() + window.getHeight() - closeImg.getHeight() / 2);
        title.setPosition((stage.getWidth() - title.getWidth()) / 2, window.getY() + window.getHeight() - 18);
        
        // Because setRange runs after the group joins the stage, the money passed to show sets the
        // range.
        stage.addActor(this);
        setRange(money);
    }

    public int getGame() {
        return game;
    }

    public void setGame(int game) {
        this.game = game;
    }
    
    @Override
    public boolean doHide() {
        // state is null until show has run, so the check lets doHide be called before any show;
        // the return value is remove()'s result.
        if(state != null) {
        	state.setProcess(true);
        }
        betAmountText.doReset();
        passwordText.doReset();
        return remove();
    }
}
