/*
 * Builds and runs a modal "create table" popup for a card game on a libGDX stage. onEnter
 * assembles a full-screen backdrop that absorbs clicks, a fixed-size window with bet, player-count
 * and password inputs, a title and a close icon; show then positions these pieces and attaches the
 * popup to a stage. The bet has two linked inputs, a slider and a text field, and the shared input
 * flag records which one the user touched last. draw copies the slider value into the text field
 * each frame unless the text field is active, and the create button reads whichever input is
 * active before sending the room request and hiding. onEnter must run before show, because show
 * uses the widgets it creates.
 */
package com.belrotro.vgs.client.bacay.libgdx.table;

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
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox.CheckBoxStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Slider.SliderStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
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
import com.belrotro.vgs.client.api.domain.table.TableConfiguratorView;
import com.belrotro.vgs.client.api.event.EventQueue;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.bacay.command.BacayCommandSender;
import com.belrotro.vgs.client.gdx.actor.AdjustableTextField;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.concurrent.ExecutorService;

public class BacayTableConfiguratorView extends Table implements TableConfiguratorView, Hidable{


    private final ScreenInfo screenInfo;
    private final AssetManager assetManager;
    private ButtonGroup ruleRadio;
    private CheckBox chuongRuleCheckBox;
    TextField passwordText;
    private CheckBoxStyle checkBoxStyle;
    Window window;
    private Image closeImg;
    private Label title;
    private Table ruleTable;
    private Image backgroundImg;
    private Slider slider;
    private SliderStyle sliderStyle;
    TextField betAmountText;
    private Slider userCountSlider;
    Label countLabel;
    private State state;
    final BacayCommandSender bacayCommandSender;
    final ProgressDialog progressDialog;
    /**
     * True after the bet text field is clicked and false after any touch, drag, click or
     * scroll-focus change on the bet slider; while true, draw leaves the typed text alone and the
     * create button parses it instead of reading the slider.
     */
    boolean input = false;

    @Override
    public void show(Object stage, Long money, State state) {
        // Any stage object that is not a Stage fails here with a ClassCastException.
        this.show((Stage) stage, money, state);
    }

    /**
     * Constructor.
     *
     * @param screenInfo the screen info
     * @param eventQueue the event queue
     */
    public BacayTableConfiguratorView(
            final ScreenInfo screenInfo,
            final EventQueue eventQueue,
            final ExecutorService executorService,
            final AssetManager assetManager,
            final BacayCommandSender bacayCommandSender,
            final ProgressDialog progressDialog) {
        // Only these four collaborators are kept; no widget exists until onEnter runs.
        this.screenInfo = screenInfo;
        this.assetManager = assetManager;
        this.bacayCommandSender = bacayCommandSender;
        this.progressDialog = progressDialog;
    }

    // xay cac cai form

    @Override
    public void onEnter() {
        // Removes the children left by an earlier onEnter, so calling it again rebuilds the popup
        // without duplicating actors.
        clear();
        final BitmapFont font = CommonStyles.getMediumFont(assetManager);
        final Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = font;
        labelStyle.fontColor = Color.WHITE;


        // rule
        Label rulesLabel = new Label("Luật chơi:", labelStyle);
        checkBoxStyle = CommonStyles.getCheckBoxStyle(assetManager, this.screenInfo, font, Color.WHITE);
        checkBoxStyle.font = font;
        checkBoxStyle.fontColor = Color.WHITE;

        // content
        ruleTable = new Table();

        final TextFieldStyle textFieldStyle = CommonStyles.getCommonTextFieldStyle(assetManager, this.screenInfo, font, Color.WHITE);
        OnscreenKeyboardHeightValue keyBoardAgrv = (OnscreenKeyboardHeightValue) ConfigurationManager.getInstance().getConfiguration().get(OnscreenKeyboardHeightValue.class);
        // When the configuration holds no keyboard-height value, an inline one is used instead: it
        // ignores set and reports the keyboard height from GamesTexture.
        if (keyBoardAgrv == null) {
            keyBoardAgrv = new OnscreenKeyboardHeightValue() {
                @Override
                public void set(float value) {
                }

                @Override
                public int getOnscreenKeyboardHeight() {
                    return (int) GamesTexture.instance().getKeyBoardHeight();
                }
            };
        }
        OnscreenKeyboardHeightValue finalKeyBoardAgrv = keyBoardAgrv;
        final WindowStyle windowStyle = new WindowStyle();
        windowStyle.background = CommonStyles.getPopupBackground(assetManager, this.screenInfo);
        windowStyle.titleFont = font;
        this.window = new Window("", windowStyle);
        backgroundImg = new Image(CommonTexture.instance().bgTrans);
        // The listener's clicked does nothing, but because the image spans the whole stage,
        // touches outside the window land on it instead of on actors behind the popup.
        backgroundImg.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
            }
        });

        // tao ban
        this.title = CommonStyles.getLabel("Tạo bàn mới", CommonStyles.getLargeFont(assetManager), Color.valueOf("e9c302"));
        String name = "Chiến nào";

        final Table table = new Table();

        final Label labelName = new Label("Tên bàn  ", labelStyle);
        labelName.setAlignment(Align.left);

        final TextField nameText =
                new AdjustableTextField(
                        name,
                        "",
                        textFieldStyle,
                        screenInfo,
                        finalKeyBoardAgrv,
                        assetManager
                       );

        final Label moneyLabel = new Label("Vàng cược", labelStyle);
        moneyLabel.setAlignment(Align.left);

        String moneyString = "2000";
        betAmountText =
                new AdjustableTextField(
                        moneyString,
                        "Nhập vàng cược:",
                        textFieldStyle,
                        screenInfo,
                        finalKeyBoardAgrv,
                        assetManager
                        );

        final Label countLabel2 = new Label("Số người", labelStyle);
        countLabel2.setAlignment(Align.left);
        final Label.LabelStyle countLabelStyle = new Label.LabelStyle();
        countLabelStyle.font = CommonStyles.getMediumFont(assetManager);
        countLabelStyle.fontColor = Color.valueOf("e9c302");

        final Table countTable = new Table();
        countLabel = new Label("1", countLabelStyle);
        countTable.add(countLabel).expand().center();
        // The slider style has to be filled in before createSlierFromMoney and the player-count
        // slider are built, since both constructors take it.
        sliderStyle = new Slider.SliderStyle();
        Drawable slideR = new TextureRegionDrawable(GamesTexture.instance().slide);
        slideR.setMinHeight(15.5f);
        slideR.setMinWidth(29f);
        Drawable bg = CommonStyles.getProgressBarForegroundDrawable(assetManager, screenInfo);
        Drawable atb = CommonStyles.getProgressBarBackgroundDrawable(assetManager, screenInfo);
        bg.setMinHeight(2);
        atb.setMinHeight(2);

        sliderStyle.background = bg;
        sliderStyle.knob = slideR;
        sliderStyle.knobAfter = atb;
        // Player count runs from 2 to 7 in steps of 1 and starts at the maximum of 7.
        userCountSlider = new Slider(2f, 7f, 1, false, sliderStyle);
        userCountSlider.setValue(7);

        final Label passwordLabel = new Label("Mật khẩu", labelStyle);
        passwordLabel.setAlignment(Align.left);
        passwordText =
                new AdjustableTextField(
                        "", "Nhập mật khẩu:", textFieldStyle, screenInfo, finalKeyBoardAgrv, assetManager);


        // With 50000 the shared range logic takes its final branch, so the slider starts at 100 to
        // 10000 in steps of 100; show later replaces this range through setRange.
        slider = createSlierFromMoney(50000);
        slider.setValue(slider.getMinHeight()*2);
        Button btnCreate = CommonStyles.getBrownButton(assetManager, this.screenInfo, "Tạo bàn");
        btnCreate.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Starts from the slider value truncated to an int and is replaced by the typed
                // amount only when the text field was the last bet input touched.
                int bet = (int) slider.getValue();
                if (input) {
                    try {
                        // Removes the '.' grouping separators that draw inserts, so "1.500"
                        // becomes 1500; text that still fails to parse leaves the slider value in
                        // place.
                        bet = Integer.parseInt(betAmountText.getText().replace(".", "").trim());
                    } catch (NumberFormatException ignored) {
                    }
                }
                // The order of arguments is bet, password, player count from the slider, then
                // table name.
                bacayCommandSender.createRoom(bet, passwordText.getText(), (int) userCountSlider.getValue(), nameText.getText());
                // doHide also resets the bet and password fields, so a later opening does not show
                // old input.
                doHide();
            }
        });


        // add to table
        table.defaults().space(5);
        table.top();
        table.add(moneyLabel);
        table.add(betAmountText).width(120f).height(18f).colspan(2);
        table.row();
        table.add(slider).width(162f).colspan(3).left();
        table.row();
        table.add(countLabel2);
        table.add(countTable).padLeft(5f).size(14f, 14f);
        table.add(userCountSlider).width(80f).padLeft(5);
        table.row();

        table.add(passwordLabel);
        table.add(passwordText).width(120f).height(18f).colspan(2);
        table.row();
        table.add(btnCreate).width(134f).height(29f).colspan(3).padTop(5f).bottom();

        // password
        passwordText.addListener(new FocusListener() {
            @Override
            public void keyboardFocusChanged(final FocusEvent event, final Actor actor, final boolean focused) {
                // On focus the field switches to masked input and clears the text if it equals
                // "Mật khẩu", ignoring case.
                if (focused) {
                    passwordText.setPasswordCharacter('*');
                    passwordText.setPasswordMode(true);
                    if (passwordText.getText().equalsIgnoreCase("Mật khẩu")) {
                        passwordText.setText("");
                    }
                } else {
                    // On focus loss the onscreen keyboard is always hidden; masking is switched
                    // off only when the field is empty.
                    if (passwordText.getText().equalsIgnoreCase("")) {
                        passwordText.setPasswordMode(false);
                        Gdx.input.setOnscreenKeyboardVisible(false);
                    } else {
                        Gdx.input.setOnscreenKeyboardVisible(false);
                    }
                }
            }
        });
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

        slider.addListener(new FocusListener(){
            @Override
            public void scrollFocusChanged(FocusEvent event, Actor actor, boolean focused) {
                input = false;
            }
        });

        // Resets the flag at touch down, drag and touch up, so dragging the knob hands control of
        // the bet text back to the slider even if no click completes.
        slider.addListener(new InputListener(){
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
        window.add(table).expand().fill().top().padTop(5);

        // nut close
        this.closeImg = new Image(CommonTexture.instance().closeIcon);
        // The icon size must be set before show, which uses half of its width and height to centre
        // it on the window's top-right corner.
        this.closeImg.setSize(18.5f, 18.5f);
        this.closeImg.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                doHide();
            }
        });

        // Actors are added in this order so that the backdrop sits below the window, with the
        // title and close icon above both.
        this.addActor(this.backgroundImg);
        this.addActor(this.window);
        this.addActor(this.title);
        this.addActor(this.closeImg);

        this.window.setMovable(false);
    }


    @Override
    public Actor hit(final float x, final float y, final boolean touchable) {
        // Runs the normal hit test first and then raises the close icon and title on every call. A
        // hit on the window's own background, not on one of its children, is routed to the title
        // label, so the Window actor itself never receives those touches.
        Actor hit = super.hit(x, y, touchable);
        closeImg.toFront();
        title.toFront();
        if (hit instanceof Window) {
            return this.title;
        }
        return hit;
    }

    /**
     * Builds two rule check boxes in a button group with a minimum and maximum of one checked, so
     * exactly one rule stays selected. It refills ruleTable, which therefore must already exist.
     */
    private void initRuleCheckBoxes() {
        this.chuongRuleCheckBox = new CheckBox("   Chơi chương", checkBoxStyle);
        CheckBox allin = new CheckBox("   Nhất ăn tất", checkBoxStyle);

        ruleRadio = new ButtonGroup();
        ruleRadio.setMinCheckCount(1);
        ruleRadio.setMaxCheckCount(1);
        ruleRadio.add(chuongRuleCheckBox);
        ruleRadio.add(allin);

        this.ruleTable.clear();
        this.ruleTable.add(chuongRuleCheckBox).left().padBottom(2);
        this.ruleTable.row();
        this.ruleTable.add(allin).left();
    }

    private void destroy(final Stage stage) {
        // Clears actions only when the popup was a direct child of that stage's root, which is
        // where show places it.
        if (stage.getRoot().removeActor(this)) {
            clearActions();
        }

    }


    /**
     * Shows the table configurator view.
     *
     * @param stage the stage
     */
    public void show(final Stage stage, Long money, State state) {
        // The state is kept so that hide and doHide can call setProcess(true) on it later.
        this.state = state;
        // If the popup is already on a stage, it is detached first so that adding it below never
        // leaves it attached twice.
        Stage parentStage = this.getStage();
        if (parentStage != null) {
            this.destroy(parentStage);
        }

        this.backgroundImg.setSize(stage.getWidth(), stage.getHeight());
        this.backgroundImg.setPosition(0, 0);
        // Example on a 480x320 stage: the window sits at (140, 75) with its top at y = 245. The
        // close icon lands at (330.75, 235.75), and the title baseline is at y = 227, which is the
        // window top minus 18.
        this.window.setSize(200, 170);
        this.window.setPosition(
                (stage.getWidth() - this.window.getWidth()) / 2,
                (stage.getHeight() - this.window.getHeight()) / 2);
        this.closeImg.setPosition(
                this.window.getX() + this.window.getWidth() - this.closeImg.getWidth() / 2,
                this.window.getY() + this.window.getHeight() - this.closeImg.getHeight() / 2);
        this.title.setPosition(
                (stage.getWidth() - this.title.getWidth()) / 2,
                this.window.getY() + this.window.getHeight() - 18);

        stage.addActor(this);
        // The money value is unboxed here, so it must not be null; the slider range is always set
        // after the widgets are placed.
        setRange(money);

    }

    @Override
    public void hide() {
        // Unlike doHide, this path does not reset the bet and password fields.
        if (state != null) state.setProcess(true);
        remove();
    }

    /**
     * Chooses the bet range from the player's money; every branch starts at twice the minimum,
     * which always stays within the maximum. Example: 500000 gives 5000 to 50000, step 5000, value
     * 10000, and 100 gives 10 to 50, step 10, value 20. Exactly 100000, exactly 1000000, and
     * anything from 1000 to 100000 fall through to the last branch: 100 to 10000 with step 100.
     */
    private void setRange(long money) {
        float max = 10000;
        float step = 5000;
        float min = 100;
        if (money > 100000 && money < 1000000){
            max = 50000;
            step = 5000;
            min = 5000;
        }else if(money > 1000000){
            max = 200000;
            step = 20000;
            min = 20000;
        }else if(money > 100 && money < 1000){
            max = 500;
            step = 100;
            min = 100;
        }else if(money <= 100){
            max = 50;
            step = 10;
            min = 10;
        }else{
            step = 100;
        }
        // The range is applied before the value so that min*2 is clamped against the new bounds
        // rather than the old ones.
        slider.setRange(min, max);
        slider.setValue(min*2);
        slider.setStepSize(step);
    }

    /**
     * Uses the same money brackets as setRange but builds a new slider with them. It needs
     * sliderStyle to be set already.
     */
    private Slider createSlierFromMoney(long money){
        float max = 10000;
        float step = 5000;
        float min = 100;
        if (money > 100000 && money < 1000000){
            max = 50000;
            step = 5000;
            min = 5000;
        }else if(money > 1000000){
            max = 200000;
            step = 20000;
            min = 20000;
        }else if(money > 100 && money < 1000){
            max = 500;
            step = 100;
            min = 100;
        }else if(money <= 100){
            max = 50;
            step = 10;
            min = 10;
        }else{
            step = 100;
        }
        Slider slider = new Slider(min, max, step, false, sliderStyle);
        slider.setValue(slider.getMinHeight()*2);
        return slider;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        DecimalFormat decFormat;
        // A slider value that formats as "0" leaves the bet text unchanged.
        if (!String.format("%.0f",slider.getValue()).equalsIgnoreCase("0")){
            DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
            otherSymbols.setDecimalSeparator(',');
            otherSymbols.setGroupingSeparator('.');
            // Groups thousands with '.', so 25000 is shown as "25.000", which is the form the
            // create button strips back down before parsing.
            decFormat = new DecimalFormat("#,###,###",otherSymbols);
            // Skipped while the user owns the text field, so typed input is not overwritten on
            // every frame.
            if (!input){
                this.betAmountText.setText(decFormat.format(slider.getValue()));
            }
        }
        // Refreshed each frame from the player-count slider; for example, 7.0 is shown as "7".
        this.countLabel.setText(String.format("%.0f",userCountSlider.getValue()));
    }

    @Override
    public boolean doHide() {
        // roll back view
        if (state != null) state.setProcess(true);
        ((AdjustableTextField)betAmountText).doReset();
        ((AdjustableTextField)passwordText).doReset();
        // Returns whether the popup was actually detached from a parent.
        return this.remove();
    }
}
