/*
 * A pop-up for creating a game table, built as a scene2d Table. onEnter builds the window, the bet
 * and password fields, the bet and player-count sliders and the create button. show then removes
 * the view from any stage it is on, centres the window on the given stage, adds the view and sets
 * the bet slider's range from the entry fee. Every frame, draw copies the slider value into the
 * bet field unless the user has clicked that field (the shared input flag). The create button
 * sends the command, shows a loading dialog and hides the view; onEnter must run before show,
 * which uses the widgets it creates.
 */
package com.belrotro.vgs.client.lieng.libgdx.table;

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
import com.belrotro.vgs.client.lieng.command.LiengCommandSender;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.concurrent.ExecutorService;

/**
 * Covering the whole stage, the semi-transparent background closes the dialog when touched, and
 * the window sits centred over it.
 */
public class LiengTableConfiguratorView extends Table implements TableConfiguratorView, Hidable {
    private final ScreenInfo screenInfo;
    private final AssetManager assetManager;
    private Image backgroundImg;
    Window window;
    private ButtonGroup ruleRadio;
    private Image closeImg;
    private Table ruleTable;
    private Slider slider;
    private Slider userCountSlider;
    TextField passwordText;
    TextField betAmountText;
    /**
     * Set when the bet text field is clicked and cleared by any slider interaction; it decides
     * whether draw overwrites the bet text and whether the create button parses that text instead
     * of using the slider value.
     */
    boolean input;

    private CheckBox.CheckBoxStyle checkBoxStyle;
    /**
     * Stored by show; hide and doHide call setProcess(true) on it only when it is not null.
     */
    private State state;

    Label countLabel;
    private Slider.SliderStyle sliderStyle;
    private Label title;
    private CheckBox chuongRuleCheckBox;
    final LiengCommandSender liengCommandSender;
    final ProgressDialog progressDialog;

    /**
     * Nothing is built here, so widget fields stay null until onEnter runs.
     */
    public LiengTableConfiguratorView(ScreenInfo screenInfo, EventQueue eventQueue,
                                      ExecutorService taskExecutorService, AssetManager assetManager,
                                      LiengCommandSender liengCommandSender, ProgressDialog progressDialog) {

        this.screenInfo = screenInfo;
        this.assetManager = assetManager;
        this.liengCommandSender = liengCommandSender;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onEnter() {
        // Removes the children of any earlier onEnter call so that entering again does not stack a
        // second set of actors.
        clear();
        final BitmapFont smallFont = CommonStyles.getMediumFont(assetManager);
        final Label.LabelStyle lableStyle = new Label.LabelStyle();
        lableStyle.font = smallFont;
        lableStyle.fontColor = Color.WHITE;
        new Label("Luật chơi:", lableStyle);
        checkBoxStyle = CommonStyles.getCheckBoxStyle(assetManager, screenInfo, smallFont, Color.WHITE);
        checkBoxStyle.font = smallFont;
        checkBoxStyle.fontColor = Color.WHITE;

        ruleTable = new Table();
        final TextField.TextFieldStyle commonTextFieldStyle = CommonStyles.getCommonTextFieldStyle(assetManager, screenInfo, smallFont, Color.WHITE);

        // If no keyboard height is configured, a fallback reports a quarter of the screen height
        // (an 800 px tall screen gives 200) and ignores any height set on it.
        OnscreenKeyboardHeightValue keyboard = (OnscreenKeyboardHeightValue) ConfigurationManager.getInstance().getConfiguration().get(OnscreenKeyboardHeightValue.class);
        if (keyboard == null) {
            keyboard = new OnscreenKeyboardHeightValue() {
                @Override
                public int getOnscreenKeyboardHeight() {
                    return (int) (0.25 * Gdx.graphics.getHeight());
                }

                @Override
                public void setOnscreenKeyboardHeight(double height) {

                }
            };
        }
        //Khung
        final Window.WindowStyle windowStyle = new Window.WindowStyle();
        windowStyle.background = CommonStyles.getPopupBackground(assetManager, screenInfo);
        windowStyle.titleFont = smallFont;
        window = new Window("", windowStyle);

        backgroundImg = new Image(CommonTexture.instance().bgTrans);
        // Returning true from touchDown consumes the touch, so nothing under the background also
        // receives it.
        backgroundImg.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                doHide();
                return true;
            }
        });
        title = CommonStyles.getLabel("Tạo bàn mới", CommonStyles.getLargeFont(assetManager), Color.valueOf("e9c302"));

        final Label tenban = new Label("Tên bàn  ", lableStyle);
        // Alignment 8 is libGDX's Align.left, so the label text sits at the left of its cell.
        tenban.setAlignment(8);
        new AdjustableTextField("Chiến nào", "", commonTextFieldStyle, screenInfo, keyboard, assetManager);

        final Label labelmucban = new Label("Vàng cược", lableStyle);
        labelmucban.setAlignment(8);

        betAmountText = new AdjustableTextField("2000", "Nhập vàng cược:", commonTextFieldStyle, screenInfo, keyboard, assetManager);
        final Label userCountLabel = new Label("Số người", lableStyle);
        userCountLabel.setAlignment(8);

        final Label.LabelStyle countTextStyle = new Label.LabelStyle();
        countTextStyle.font = CommonStyles.getMediumFont(assetManager);
        countTextStyle.fontColor = Color.valueOf("e9c302");

        final Table hotro = new Table();
        // The initial "1" is replaced in the first draw by the player-count slider's value.
        countLabel = new Label("1", countTextStyle);
        hotro.add(countLabel).expand().center();
        sliderStyle = new Slider.SliderStyle();
        Drawable slide = new TextureRegionDrawable(GamesTexture.instance().slide);
        slide.setMinHeight(15.5f);
        slide.setMinWidth(29f);
        Drawable ava = CommonStyles.getProgressBarForegroundDrawable(assetManager, screenInfo);
        Drawable park = CommonStyles.getProgressBarBackgroundDrawable(assetManager, screenInfo);
        ava.setMinHeight(2f);
        park.setMinHeight(2f);
        sliderStyle.background = ava;
        sliderStyle.knob = slide;
        sliderStyle.knobAfter = park;
        // The player count runs from 2 to 5 in steps of 1 and starts at 5, so the create button
        // sends 5 unless the user moves it.
        userCountSlider = new Slider(2, 5, 1, false, sliderStyle);
        userCountSlider.setValue(5);

        final Label matkhau = new Label("Mật khẩu", lableStyle);
        matkhau.setAlignment(8);

        passwordText = new AdjustableTextField("", "Nhập mật khẩu:", commonTextFieldStyle, screenInfo, keyboard, assetManager);

        // An amount of 50000 is not above 100000, not between 100 and 1000, and not at most 100,
        // so it falls to the last branch: range 100 to 10000, step 100. show replaces this range
        // through setRange; sliderStyle must already be filled in above, because the slider is
        // built from it.
        slider = createSlierFromMoney(50000L);
        slider.setValue(2 * slider.getMinHeight());

        Button taoBanButton = CommonStyles.getBrownButton(assetManager, screenInfo, "Tạo bàn");
        taoBanButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The slider value, cut to int, is sent as the bet unless the bet text field was
                // edited; then its number, with the grouping dots removed, is sent.
                int bet = (int) slider.getValue();
                if (input) {
                    try {
                        // Unparseable text, such as an empty field, throws NumberFormatException,
                        // which is swallowed, so the slider value is sent instead.
                        bet = Integer.parseInt(betAmountText.getText().replace(".", "").trim());
                    } catch (NumberFormatException ignored) {
                    }
                }
                liengCommandSender.sendCreateTableAsynchronously(
                        0,
                        passwordText.getText(),
                        "",
                        bet,
                        (int) userCountSlider.getValue()
                );
                // The loading dialog is attached to getStage() before doHide removes this view;
                // after that removal getStage() would return null.
                progressDialog.showLoading(getStage(), "");
                doHide();
            }
        });

        // A three-column grid: the bet and password fields span the last two columns, and the bet
        // slider and the button span all three.
        final Table table2 = new Table();
        table2.defaults().space(5f);
        table2.top();
        table2.add(labelmucban);
        table2.add(betAmountText).width(120f).height(18f).colspan(2);
        table2.row();
        table2.add(slider).width(162f).colspan(3).left();
        table2.row();
        table2.add(userCountLabel);
        table2.add(hotro).padLeft(5f).size(14f, 14f);
        table2.add(userCountSlider).width(80f).padLeft(5f);
        table2.row();
        table2.add(matkhau);
        table2.add(passwordText).width(120f).height(18f).colspan(2);
        table2.row();
        table2.add(taoBanButton).width(134f).height(29f).colspan(3).padTop(5f).bottom();

        passwordText.addListener(new FocusListener() {
            public void keyboardFocusChanged(FocusEvent event, Actor actor, boolean focused) {
                // On focus the field switches to '*' masking and clears the text if it equals the
                // placeholder label text.
                if (focused) {
                    passwordText.setPasswordCharacter('*');
                    passwordText.setPasswordMode(true);
                    if (passwordText.getText().equalsIgnoreCase("Mật khẩu"))
                        passwordText.setText("");
                } else if (passwordText.getText().equalsIgnoreCase("")) {
                    passwordText.setPasswordMode(false);
                    Gdx.input.setOnscreenKeyboardVisible(false);
                } else Gdx.input.setOnscreenKeyboardVisible(false);
            }
        });
        betAmountText.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                // From here on draw stops mirroring the slider into the field, and the create
                // button reads the typed number.
                input = true;
            }
        });
        // Each of the slider listeners below clears the input flag, so touching, dragging or
        // scrolling the slider makes it the bet source again.
        slider.addListener(new FocusListener() {
            public void scrollFocusChanged(FocusEvent event, Actor actor, boolean focused) {
                input = false;
            }
        });
        slider.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                input = false;
            }
        });

        slider.addListener(new InputListener() {
            // InputListener's own touchDown returns false, so this listener does not claim the
            // touch and the Slider's built-in drag handling still runs.
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                input = false;
                return super.touchDown(event, x, y, pointer, button);
            }

            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                input = false;
                super.touchDragged(event, x, y, pointer);
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                input = false;
                super.touchUp(event, x, y, pointer, button);
            }
        });

        window.add(table2).expand().fill().top().padTop(5f);
        closeImg = new Image(CommonTexture.instance().closeIcon);
        closeImg.setSize(18.5f, 18.5f);
        closeImg.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                doHide();
            }
        });

        // The order of adding sets the drawing order: background lowest, then the window, the
        // title and the close icon on top.
        addActor(backgroundImg);
        addActor(window);
        addActor(title);
        addActor(closeImg);
    }

    /**
     * Each hit test brings the close icon and title to the front. A touch that lands on the Window
     * itself, not on one of its children, is reported as hitting the title, so the Window's own
     * listeners never receive it.
     */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        Actor hit = super.hit(x, y, touchable);
        closeImg.toFront();
        title.toFront();
        if (hit instanceof Window) {
            return title;
        }
        return hit;

    }


    /**
     * The ButtonGroup with a minimum and a maximum of one checked button lets exactly one of the
     * two check boxes be on, like radio buttons. It needs ruleTable and checkBoxStyle from
     * onEnter.
     */
    private void initRuleCheckBoxes() {
        chuongRuleCheckBox = new CheckBox("   Chơi chương", checkBoxStyle);

        CheckBox allInCheckBox = new CheckBox("   Nhất ăn tất", checkBoxStyle);


        ruleRadio = new ButtonGroup();
        ruleRadio.setMinCheckCount(1);
        ruleRadio.setMaxCheckCount(1);
        ruleRadio.add(chuongRuleCheckBox);
        ruleRadio.add(allInCheckBox);

        ruleTable.clear();
        ruleTable.add(chuongRuleCheckBox).left().padBottom(2f);
        ruleTable.row();
        ruleTable.add(allInCheckBox).left();
    }

    /**
     * Actions are cleared only when the view was a direct child of the stage root and was actually
     * removed.
     */
    private void destroy(Stage stage) {
        if (stage.getRoot().removeActor(this)) {
            this.clearActions();
        }
    }

    @Override
    public void show(Object stage, Long entryFee, State state) {
        // Throws ClassCastException when the argument is not a scene2d Stage.
        show(((Stage) stage), entryFee, state);
    }

    /**
     * A null entryFee fails when it is unboxed for setRange, after the view has already been added
     * to the stage.
     */
    public void show(Stage stage, Long entryFee, State state) {
        this.state = state;
        final Stage currentStage = getStage();
        if (currentStage != null) {
            destroy(currentStage);
        }

        backgroundImg.setSize(stage.getWidth(), stage.getHeight());
        backgroundImg.setPosition(0, 0);

        window.setSize(200f, 170f);
        // For a 480x320 stage the 200x170 window is placed at (140, 75).
        window.setPosition((stage.getWidth() - window.getWidth()) / 2f, (stage.getHeight() - window.getHeight()) / 2f);
        // The close icon is centred on the window's top-right corner: with the numbers above and
        // an 18.5 icon, x = 140 + 200 - 9.25 = 330.75.
        closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2f, window.getY() + window.getHeight() - closeImg.getHeight() / 2f);
        // The title sits 18 units below the window's top edge, at y = 75 + 170 - 18 = 227 in the
        // same example.
        title.setPosition((stage.getWidth() - title.getWidth()) / 2f, window.getY() + window.getHeight() - 18f);

        stage.addActor(this);
        setRange(entryFee);
    }

    @Override
    public void hide() {
        if (state != null) {
            state.setProcess(true);
        }
        remove();
    }

    /**
     * Picks the bet range and step from the entry fee. For example, 500 gives 100 to 500 in steps
     * of 100, and 100 gives 10 to 50 in steps of 10. Values from 1000 to 100000, and exactly
     * 1000000, fall to the last branch: 100 to 10000 in steps of 100.
     */
    private void setRange(long minMoney) {
        float chuoi = 5000f;
        float min = 100f;
        float max;
        if (minMoney > 100000L && minMoney < 1000000L) {
            max = 50000f;
            min = 5000f;
        } else if (minMoney > 1000000L) {
            min = 20000;
            chuoi = 20000f;
            max = 200000f;
        } else if (minMoney > 100L && minMoney < 1000L) {
            max = 500f;
            chuoi = 100;
        } else if (minMoney <= 100L) {
            max = 50f;
            min = 10f;
            chuoi = 10f;
        } else {
            chuoi = 100f;
            max = 10000;
        }
        slider.setRange(min, max);
        // The slider starts at twice its minimum, for example 200 when the minimum is 100.
        slider.setValue(2 * min);
        slider.setStepSize(chuoi);
    }

    /**
     * Uses the same tiers as setRange but builds a new Slider, which takes sliderStyle as it is at
     * the time of the call.
     */
    private Slider createSlierFromMoney(long minMoney) {
        float chuoi = 5000f;
        float min = 100f;
        float max;
        if (minMoney > 100000L && minMoney < 1000000L) {
            max = 50000f;
            min = 5000f;
        } else if (minMoney > 1000000L) {
            max = 200000f;
            chuoi = 20000f;
            min = 20000;
        } else if (minMoney > 100L && minMoney < 1000L) {
            max = 500f;
            chuoi = 100;
        } else if (minMoney <= 100L) {
            chuoi = 10f;
            min = 10f;
            max = 50f;
        } else {
            chuoi = 100f;
            max = 10000;
        }

        final Slider bai = new Slider(min, max, chuoi, false, sliderStyle);
        bai.setValue(2 * bai.getMinHeight());
        return bai;
    }

    @Override
    public void draw(Batch stage, float parentAlpha) {
        super.draw(stage, parentAlpha);
        // The value is written only when it does not round to "0". The '.' grouping turns 12500
        // into "12.500", which the create button undoes by removing the dots.
        if (!String.format("%.0f", slider.getValue()).equalsIgnoreCase("0")) {
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
            DecimalFormat df = new DecimalFormat("#,###,###", symbols);

            if (!input) {
                betAmountText.setText(df.format(slider.getValue()));
            }
        }


        // The player-count label is refreshed every frame, so it always shows the slider's current
        // whole-number value.
        countLabel.setText(String.format("%.0f", userCountSlider.getValue()));
    }

    /**
     * Unlike hide, also resets both text fields. The return value is remove()'s result, which is
     * true only if the view had a parent.
     */
    @Override
    public boolean doHide() {
        if (state != null) {
            state.setProcess(true);
        }
        ((AdjustableTextField) betAmountText).doReset();
        ((AdjustableTextField) passwordText).doReset();
        return remove();
    }
}
