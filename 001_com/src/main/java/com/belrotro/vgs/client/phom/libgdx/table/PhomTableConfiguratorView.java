/*
 * Builds and shows a popup over a full-stage backdrop for creating a Phom table. The popup has a
 * bet-amount field tied to a slider, a 2–4 player-count slider, a password field and a create
 * button that sends the chosen values through phomCommandSender. onEnter must run first, since it
 * builds every widget that show, draw, hit and the hide methods use. show sizes and centers the
 * popup on a stage and retunes the bet slider to the hall's money. Both hide paths set the shared
 * State's process flag to true and detach the view; doHide also resets the two text fields.
 */
package com.belrotro.vgs.client.phom.libgdx.table;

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
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.api.ConfigurationManager;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.State;
import com.belrotro.vgs.client.api.domain.table.TableConfiguratorView;
import com.belrotro.vgs.client.api.event.EventQueue;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.gdx.actor.AdjustableTextField;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;
import com.belrotro.vgs.client.phom.command.PhomCommandSender;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.concurrent.ExecutorService;

/**
 * Used as a plain container: its children are attached with addActor and given absolute positions
 * in show, not laid out through Table cells.
 */
public class PhomTableConfiguratorView extends Table implements TableConfiguratorView, Hidable{

    private final ScreenInfo screenInfo;

    private final AssetManager assetManager;

    private Image backgroundImg;

    private Image closeImg;

    /**
     * Becomes true when the user clicks the bet field, and while it is true draw stops overwriting
     * that field from the slider. Slider touches and clicks set it back to false.
     */
    boolean input;

    Window window;

    private CheckBox chuongRuleCheckBox;

    /**
     * Shows the player count. draw refreshes it from userCountSlider every frame, and the create
     * button parses its text as the count, so it reads "1" only until the first draw.
     */
    Label countLabel;

    private CheckBox.CheckBoxStyle checkBoxStyle;

    private Slider slider;

    private Slider userCountSlider;

    private Slider.SliderStyle sliderStyle;
    
    final PhomCommandSender phomCommandSender;

    final ProgressDialog progressDialog;

    TextField betAmountText;

    TextField passwordText;

    private Table ruleTable;

    ButtonGroup ruleRadio;

    private Label title;
    
    /**
     * Set by show and null before that; hide and doHide both check it before setting its process
     * flag to true.
     */
    private State state;

    @Override
    public void show(Object stage, Long moneyOfHall, State state) {
        show((Stage) stage, moneyOfHall, state);
    }
    
    /**
     * Only stores collaborators; no widgets exist until onEnter runs, so show, draw and hit must
     * not be reached before it.
     */
    public PhomTableConfiguratorView(ScreenInfo screenInfo, EventQueue eventQueue, ExecutorService executorService, AssetManager assetManager, PhomCommandSender phomCommandSender, ProgressDialog progressDialog){
        this.screenInfo = screenInfo;
        this.assetManager = assetManager;
        this.phomCommandSender = phomCommandSender;
        this.progressDialog = progressDialog;
    }

    /**
     * Rebuilds the whole widget tree. clear() drops children from any earlier call, and every
     * widget field is replaced, so listeners and text from a previous entry do not carry over.
     */
    @Override
    public void onEnter() {
        clear();
        BitmapFont bmp = CommonStyles.getMediumFont(assetManager);
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = bmp;
        labelStyle.fontColor = Color.WHITE;
        new Label("Luật chơi:", labelStyle);
        checkBoxStyle = CommonStyles.getCheckBoxStyle(assetManager, screenInfo, bmp, Color.WHITE);
        checkBoxStyle.font = bmp;
        checkBoxStyle.fontColor = Color.WHITE;
        ruleTable = new Table();
        final TextField.TextFieldStyle textFieldStyle = CommonStyles.getCommonTextFieldStyle(assetManager, screenInfo, bmp, Color.WHITE);
        // The keyboard height comes from global configuration. When none is registered, the
        // fallback returns half the converted screen height in portrait and the converted screen
        // width in landscape.
        OnscreenKeyboardHeightValue onscreenKeyboardHeightValue = (OnscreenKeyboardHeightValue) ConfigurationManager.getInstance().getConfiguration().get(OnscreenKeyboardHeightValue.class);
        if(onscreenKeyboardHeightValue == null) {
            onscreenKeyboardHeightValue = new OnscreenKeyboardHeightValue() {
                @Override
                public int getOnscreenKeyboardHeight() {
                    boolean isPortrait = screenInfo.isPortrait();
                    if(isPortrait) {
                        return screenInfo.getConvertedScreenHeight() / 2;
                    } else {
                        return screenInfo.getConvertedScreenWidth();
                    }
                }
            };
        }
        Window.WindowStyle windowStyle = new Window.WindowStyle();
        windowStyle.background = CommonStyles.getPopupBackground(assetManager, screenInfo);
        windowStyle.titleFont = bmp;
        // The window gets an empty title; the visible heading is the separate title label, which
        // show places over the window's top edge.
        window = new Window("", windowStyle);

        // Sized to the whole stage in show, so a click outside the window lands on it and closes
        // the popup through doHide.
        backgroundImg = new Image(CommonTexture.instance().bgTrans);
        backgroundImg.addListener(new ClickListener(){
            public void clicked (InputEvent event, float x, float y) {
                doHide();
            }
        });
        title = CommonStyles.getLabel("Tạo bàn mới", CommonStyles.getLargeFont(assetManager), Color.valueOf("e9c302"));

        // table name widgets are created but not added to the layout
        Label tableNameLabel = new Label("Tên bàn  ", labelStyle);
        // 8 is the libGDX Align.left value, used for every field label here.
        tableNameLabel.setAlignment(8);
        TextField tableNameField = new AdjustableTextField(
                "Chiến nào",
                "",
                textFieldStyle,
                screenInfo, onscreenKeyboardHeightValue, assetManager);

        //display bet money amount
        Label betAmountLabel = new Label("Vàng cược", labelStyle);
        betAmountLabel.setAlignment(8);
        // Starts at "2000", but draw overwrites it with the slider value on the first frame unless
        // input is already true.
        betAmountText = new AdjustableTextField("2000",
                "Nhập vàng cược:",
                textFieldStyle,
                screenInfo, onscreenKeyboardHeightValue, assetManager);

        Label userCountLabel = new Label("Số người", labelStyle);
        userCountLabel.setAlignment(8);
        Label.LabelStyle countStyle = new Label.LabelStyle();
        countStyle.font = CommonStyles.getMediumFont(assetManager);
        countStyle.fontColor = Color.valueOf("e9c302");
        Table countTable = new Table();
        countLabel = new Label("1", countStyle);
        countTable.add(countLabel).expand().center();

        //slider
        sliderStyle = new Slider.SliderStyle();
        // The slider style must be complete before createSlierFromMoney runs further down, because
        // that method reads the sliderStyle field.
        Drawable knob = new TextureRegionDrawable(GamesTexture.instance().slide);
        knob.setMinHeight(15.5f);
        knob.setMinWidth(29f);
        Drawable sliderValueBottom = CommonStyles.getProgressBarForegroundDrawable(assetManager, screenInfo);
        Drawable sliderValueTop = CommonStyles.getProgressBarBackgroundDrawable(assetManager, screenInfo);
        sliderValueBottom.setMinHeight(2f);
        sliderValueTop.setMinHeight(2f);
        sliderStyle.background = sliderValueBottom;
        sliderStyle.knob = knob;
        sliderStyle.knobAfter = sliderValueTop;

        // Player count ranges from 2 to 4 in steps of 1 and starts at the maximum of 4.
        userCountSlider = new Slider(2, 4, 1, false, sliderStyle);
        userCountSlider.setValue(4);

        //password field
        Label passwordLabel = new Label("Mật khẩu", labelStyle);
        passwordLabel.setAlignment(8);
        passwordText =new AdjustableTextField("",
                "Nhập mật khẩu:",
                textFieldStyle,
                screenInfo, onscreenKeyboardHeightValue, assetManager);

        // 50000 falls in the last money tier (100 to 10000, step 100). show later replaces range,
        // value and step through setRange for the real hall money.
        slider = createSlierFromMoney(50000);
        slider.setValue(2 * slider.getMinHeight());

        //build button
        Button buildBtn = CommonStyles.getBrownButton(assetManager, screenInfo, "Tạo bàn");
        buildBtn.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                // the bet field uses '.' as thousands separator
                String betAmountStr = betAmountText.getText().replace(".", "");
                float betAmount;
                try {
                    // Example: "12.000" becomes "12000" and parses to 12000. Text that still fails
                    // to parse, such as an empty field or one containing a comma, makes the click
                    // do nothing and shows no message.
                    betAmount = Float.parseFloat(betAmountStr);
                } catch (NumberFormatException e) {
                    return;
                }
                // The count comes from countLabel's text, so "3" becomes byte 3; the password is
                // sent exactly as typed and may be empty.
                phomCommandSender.createTable(Byte.parseByte(countLabel.getText().toString()),
                                betAmount, passwordText.getText());
            }
        });
        
        Table contentTable = new Table();
        contentTable.defaults().space(5);
        contentTable.top();

        contentTable.add(betAmountLabel);
        contentTable.add(betAmountText).width(120f).height(18f).colspan(2);
        contentTable.row();

        // The slider takes a full row under the bet field, spanning all three columns.
        contentTable.add(slider).width(162).colspan(3).left();

        contentTable.row();

        
        contentTable.add(userCountLabel);
        contentTable.add(countTable).padLeft(5).size(14, 14);
        contentTable.add(userCountSlider).width(80).padLeft(5);
        
        contentTable.row();

        contentTable.add(passwordLabel);
        contentTable.add(passwordText).width(120f).height(18f).colspan(2);
        contentTable.row();
        
        // Must run after ruleTable is created above, because initRuleCheckBoxes clears and refills
        // it.
        initRuleCheckBoxes();
        contentTable.add(buildBtn).width(134).height(29f).colspan(3).padTop(5).bottom();
        
        // typing in the bet field stops it from following the slider
        betAmountText.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                input = true;
            }
        });
        
         
        slider.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                input = false;
            }
        });
        
        // Touching the slider clears input, so draw resumes copying the slider value into the bet
        // field; the click listener above does the same on a completed click.
        slider.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                input = false;
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                input = false;
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                input = false;
                super.touchDragged(event, x, y, pointer);
            }
        });
        
        // for password
         
         passwordText.addListener(new FocusListener(){

             @Override
             public void keyboardFocusChanged(FocusEvent event, Actor actor, boolean focused) {
                 // On focus the field switches to masked mode with '*', and a leftover "Mật khẩu"
                 // text, compared without case, is cleared.
                 if(focused){
                     ((TextField) passwordText).setPasswordCharacter('*');
                     ((TextField) passwordText).setPasswordMode(true);
                     if(((TextField) passwordText).getText().equalsIgnoreCase("Mật khẩu"))
                         ((TextField) passwordText).setText("");
                 }else{
                     // On focus loss an empty field leaves password mode, a non-empty one stays
                     // masked, and the on-screen keyboard is hidden either way.
                     if(((TextField) passwordText).getText().equalsIgnoreCase("")){
                         ((TextField) passwordText).setPasswordMode(false);
                     }
                     Gdx.input.setOnscreenKeyboardVisible(false);
                     
                 }
             }
         
         });
         
        window.add(contentTable).expand().fill().top().padTop(5);
        
        closeImg = new Image(CommonTexture.instance().closeIcon);
        closeImg.setSize(18.5f, 18.5f);
        closeImg.addListener(new ClickListener(){
            public void clicked (InputEvent event, float x, float y) {
                doHide();
            }
        });

        // Insertion order sets drawing order: backdrop at the bottom, then window, title, and the
        // close icon on top.
        addActor(backgroundImg);
        addActor(window);
        addActor(title);
        // The window is locked in place because the title and close icon are positioned against it
        // only once, in show.
        window.setMovable(false);
        addActor(closeImg);
    }
    
    /**
     * Every hit test also raises closeImg and title to the front, so they stay above the window. A
     * hit on the window's own background, rather than one of its children, is reported as the
     * title label instead.
     */
    @Override
    public Actor hit (float x, float y, boolean touchable) {
            Actor hit = super.hit(x, y, touchable);
            closeImg.toFront();
            title.toFront();
            if(hit instanceof Window)
                return title;
            return hit;
    }


    /**
     * Puts both rule boxes in one radio group with minimum and maximum check count 1. Exactly one
     * stays checked, and checking the other unchecks it.
     */
    private void initRuleCheckBoxes() {
        chuongRuleCheckBox = new CheckBox("   Chơi thường", checkBoxStyle);
        CheckBox coGaCheckBox = new CheckBox("   Chơi có gà", checkBoxStyle);
        ruleRadio = new ButtonGroup();

        ruleRadio.setMinCheckCount(1);
        ruleRadio.setMaxCheckCount(1);

        ruleRadio.add(chuongRuleCheckBox);
        ruleRadio.add(coGaCheckBox);

        ruleTable.clear();
        ruleTable.add(chuongRuleCheckBox).left().padBottom(2);
        ruleTable.row();
        ruleTable.add(coGaCheckBox).left();
    }

    /**
     * Detaches this view from another stage's root; actions are cleared only when that removal
     * actually happened.
     */
    private void destroy (Stage stage) {
        if (stage.getRoot().removeActor(this)) clearActions();
    }

    /**
     * moneyOfHall is unboxed for setRange, so it must not be null. Example on an 800x480 stage:
     * the window lands at (300,155), and the close icon's corner is at (490.75,315.75), centering
     * the icon on the window's top-right corner.
     */
    public void show(Stage stage, Long moneyOfHall, State state) {
        this.state = state;
        Stage currentStage = getStage();
        // A view still attached to a different stage is detached first, so it never sits on two
        // stages.
        if (currentStage != null && currentStage != stage) { destroy(currentStage);};

        backgroundImg.setSize(stage.getWidth(), stage.getHeight());
        backgroundImg.setPosition(0,0);
        
        window.setSize(200, 170);
        window.setPosition((stage.getWidth() - window.getWidth()) / 2, (stage.getHeight() - window.getHeight()) / 2);
        closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2, window.getY() + window.getHeight() - closeImg.getHeight() / 2);
        // The title is centered horizontally and sits 18 units below the window's top edge,
        // overlapping its upper border.
        title.setPosition((stage.getWidth() - title.getWidth()) /2, window.getY() + window.getHeight() - 18f);
        stage.addActor(this);
        // Runs on every show, so the bet range always matches the hall passed this time.
        setRange(moneyOfHall);
    }

    /**
     * Picks the bet slider range and step from the hall's money, then starts at twice the minimum.
     * Up to 100 gives 10–50 step 10; 101–999 gives 100–500 step 100; 100001–999999 gives
     * 5000–50000 step 5000; above 1000000 gives 20000–200000 step 20000. Anything else, including
     * 1000–100000 and exactly 1000000, gives 100–10000 step 100. Example: 250000 gives 5000–50000
     * with a start of 10000.
     */
    private void setRange(long money) {
        // These initial values are overwritten in every branch below.
        float miniMalMoney = 100;
        float maxiMalMoney = 10000;
        float minStep = 5000;
        if (money > 100000 && money < 1000000) {
            miniMalMoney = 5000;
            maxiMalMoney = 50000;
            minStep = 5000f;
        } else if (money > 1000000) {
            miniMalMoney = 20000;
            minStep = 20000f;
            maxiMalMoney = 200000;
        } else if (money > 100 && money < 1000) {
            miniMalMoney = 100;
            maxiMalMoney = 500;
            minStep = 100f;
        } else if (money <= 100) {
            miniMalMoney = 10;
            maxiMalMoney = 50;
            minStep = 10f;
        } else {
            miniMalMoney = 100;
            maxiMalMoney = 10000;
            minStep = 100f;      
        }
        slider.setRange(miniMalMoney, maxiMalMoney);
        slider.setValue(2 * miniMalMoney);
        slider.setStepSize(minStep);
    }

    /**
     * Uses the same money tiers as setRange, but builds a new slider from them with the current
     * sliderStyle field.
     */
    private Slider createSlierFromMoney(long money) {
        float miniMalMoney;
        float maxiMalMoney;
        float minStep;
        if (money > 100000 && money < 1000000) {
            miniMalMoney = 5000;
            maxiMalMoney = 50000;
            minStep = 5000f;
        } else if (money > 1000000) {
            miniMalMoney = 20000;
            minStep = 20000f;
            maxiMalMoney = 200000;
        } else if (money > 100 && money < 1000) {
            miniMalMoney = 100;
            maxiMalMoney = 500;
            minStep = 100f;
        } else if (money <= 100) {
            miniMalMoney = 10;
            maxiMalMoney = 50;
            minStep = 10f;
        } else {
            miniMalMoney = 100;
            maxiMalMoney = 10000;
            minStep = 100f;
        }
        Slider slider = new Slider(miniMalMoney, maxiMalMoney, minStep, false, sliderStyle);
        slider.setValue(2 * slider.getMinHeight());
        return slider;
    }    

    /**
     * Unlike doHide, leaves the text fields' contents in place.
     */
    @Override
    public void hide() {
        if(state != null)
            state.setProcess(true);
        remove();
    }

    /**
     * Runs every frame. While the bet slider value does not round to 0 and input is false, the bet
     * field is rewritten with '.' as the grouping separator, so 12000 shows as "12.000", which the
     * create button strips back. The player label is refreshed on every frame regardless.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if(!(String.format("%.0f", slider.getValue())).equalsIgnoreCase("0")){
             DecimalFormatSymbols symbols = new DecimalFormatSymbols();
             symbols.setDecimalSeparator(',');
             symbols.setGroupingSeparator('.');
             DecimalFormat addThousandSeprator = new DecimalFormat("#,###,###", symbols);
             if(!input)
                 betAmountText.setText(addThousandSeprator.format(slider.getValue()));   
        }
        countLabel.setText(String.format("%.0f", userCountSlider.getValue()));
    }

    /**
     * Reached from the backdrop and the close icon. After resetting both AdjustableTextFields,
     * returns whether the view was actually removed from its parent.
     */
    @Override
    public boolean doHide() {
        if(state != null)
            state.setProcess(true);
        ((AdjustableTextField)betAmountText).doReset();
        ((AdjustableTextField)passwordText).doReset();
        return remove();
    }

}
