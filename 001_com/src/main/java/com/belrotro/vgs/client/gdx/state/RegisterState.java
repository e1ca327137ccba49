/*
 * Runs the account-registration screen: a scene2d stage with username, password and mobile fields,
 * a register button and a back icon. Pressing register checks the username and password, then on
 * the executor connects the game channel to the first server from the server metadata. Results
 * come back through processEvent: a successful channel connection sends the three field values, a
 * successful RegisterEvent stores the token and reconnects after the welcome dialog closes, and a
 * GameAuthEvent saves the token and credentials and switches to the game-select state. The
 * loginState and gameSelectState setters must be called before back() or authentication uses them.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.ConfigurationManager;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.ObjectStore;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.State;
import com.belrotro.vgs.client.api.browser.OnFinished;
import com.belrotro.vgs.client.api.common.LoadingActor;
import com.belrotro.vgs.client.api.common.WarningActor;
import com.belrotro.vgs.client.api.common.WarningActor.OnClose;
import com.belrotro.vgs.client.api.event.Event;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.api.domain.GameInf;
import com.belrotro.vgs.client.api.meta.ServerMetaData;
import com.belrotro.vgs.client.api.meta.SfsServer;
import com.belrotro.vgs.client.api.token.Token;
import com.belrotro.vgs.client.core.GameChannelConnector;
import com.belrotro.vgs.client.core.event.server.common.AdminMessageEvent;
import com.belrotro.vgs.client.core.event.server.common.GameAuthEvent;
import com.belrotro.vgs.client.core.event.server.common.GameErrorEvent;
import com.belrotro.vgs.client.core.event.server.common.RegisterEvent;
import com.belrotro.vgs.client.core.event.server.gamechannel.GameChannelConnectionEvent;
import com.belrotro.vgs.client.core.init.RootInitiator;
import com.belrotro.vgs.client.core.login.LoginService;
import com.belrotro.vgs.client.core.login.RememberMeService;
import com.belrotro.vgs.client.core.message.MessageResolver;
import com.belrotro.vgs.client.gdx.BackableStage;
import com.belrotro.vgs.client.gdx.actor.AdjustableTextField;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.LoadingTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;
import com.belrotro.vgs.client.web.api.ErrorMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Screen state entered from login; back() returns to loginState and a successful authentication
 * moves on to gameSelectState.
 */
public class RegisterState extends AbstractNonLoginState {

    static final Logger logger = LoggerFactory.getLogger("RegisterState");

    /**
     * Targets for stateContext.setState; both stay null until the setters are called.
     */
    State loginState;
    State gameSelectState;
    public void setLoginState(State loginState) {
        this.loginState = loginState;
    }

    public void setGameSelectState(State gameSelectState) {
        this.gameSelectState = gameSelectState;
    }

    /**
     * Built once in the constructor and reused on every entry, so actors added by doInit build up
     * on this stage.
     */
    final Stage stage;

    final ScreenInfo screenInfo;
    final ExecutorService executorService;

    final RememberMeService rememberMeService;
    final LoginService loginService;

    final OnFinished onFinished;
    private final RootInitiator cfgInitiator;
    final ObjectStore tokenStore;
    private final ObjectQuery serverMetaDataQuery;
    final LoadingActor loadingActor;
    final ProgressDialog progressDialog;
    private final WarningActor warningActor;
    private final AssetManager assetManager;
    /**
     * Decides in doOnEnter whether doInit runs; nothing shown here assigns it, so it keeps its
     * default false.
     */
    private boolean inited;

    /**
     * Opens the game channel and sends the registration; its results arrive as events in
     * processEvent.
     */
    GameChannelConnector gameConnector;

    /**
     * SfsServer entries from the server metadata; the register flows cast element 0 and connect to
     * it.
     */
    List servers = new ArrayList();
    /**
     * Stores the collaborators and builds a stage that is 240 units high and 240 times the
     * screen's width-to-height ratio wide, so the layout keeps its proportions on any screen.
     */
    public RegisterState(
            ScreenInfo screenInfo,
            ObjectQuery serverMetaDataQuery, ExecutorService executorService,
            LoginService loginService,
            RememberMeService rememberMeService,
            RootInitiator cfgInitiator, ObjectStore tokenStore,
            MessageResolver resolver, LoadingActor loadingActor, ProgressDialog progressDialog,
            WarningActor warningActor,
            AssetManager assetManager, SpriteBatch batch,
            GameChannelConnector gameConnector,
            OnFinished onFinished) {

        this.screenInfo = screenInfo;
        this.executorService = executorService;
        this.rememberMeService = rememberMeService;
        this.loginService = loginService;
        this.onFinished = onFinished;
        this.cfgInitiator = cfgInitiator;
        this.tokenStore = tokenStore;
        this.serverMetaDataQuery = serverMetaDataQuery;
        this.loadingActor = loadingActor;
        this.progressDialog = progressDialog;
        this.warningActor = warningActor;
        this.assetManager = assetManager;
        this.gameConnector = gameConnector;
        // For example, a ratio of 16/9 gives a stage about 426.7 units wide by 240 high.
        float screenWidth = 240 * screenInfo.getWHRatio();
        stage = new BackableStage(screenWidth, 240, false,
                batch) {

            // The device back key behaves like the on-screen back icon, and returning true marks
            // the key as handled.
            @Override
            protected boolean onBackKey() {
                back();
                return true;
            }
        };
        // The true argument centres the camera, so stage coordinates run from (0,0) at the
        // bottom-left of the virtual area.
        stage.getViewport().update(
                screenInfo.getScreenWidth(), screenInfo.getScreenHeight(),
                true);
    }

    @Override
    public String getStateId() {
        return "REGS";
    }

    /**
     * Re-initialises the shared loading, warning and progress widgets, loads the server list, then
     * builds the UI through doInit.
     */
    @Override
    public void doOnEnter(State prevState) {
        loadingActor.init();
        warningActor.init();
        progressDialog.init();
        // When the query yields null, servers keeps its previous value, which starts as an empty
        // list.
        ServerMetaData query = (ServerMetaData) serverMetaDataQuery.get();
        if(query != null) {
            servers = query.getSfsServers();
            // Metadata without a server list leaves the state with nothing to connect to, so the
            // state context is disposed and the application exits after the message is shown.
            if(servers == null){
                loadingActor.showLoading(getStage(), "Vui lòng kiểm tra lại mạng.", 3);
                stateContext.dispose();
                Gdx.app.exit();
            }
        }
        if (inited) {
            stage.addAction(Actions.run(new Runnable() {

                @Override
                public void run() {
                }
            }));
        } else {
            doInit();
        }
    }

    /**
     * Saves the entered username and password through both remember-me methods, each with the flag
     * value 1; it runs only after authentication succeeds.
     */
    final void doRememberMe() {
        rememberMeService.storeUsernamePassword(usernameText.getText(), passwordText.getText(), "1");
        rememberMeService.storeUsernamePasswordLogin(usernameText.getText(), passwordText.getText(), String.valueOf(1));
    }


    /**
     * Builds the form; it runs on each entry while inited stays false. Each field gets its own
     * TextFieldStyle so that changing one style's fontColor does not affect the other fields.
     */
    private void doInit() {
        TextFieldStyle textfieldStyle = CommonStyles.getCommonTextFieldStyle(
                assetManager, screenInfo, CommonStyles.getMediumFont(assetManager),
                Color.WHITE);
        TextFieldStyle textfieldStyle2 = CommonStyles.getCommonTextFieldStyle(
                assetManager, screenInfo, CommonStyles.getMediumFont(assetManager),
                Color.WHITE);
        TextFieldStyle textfieldStyle3 = CommonStyles.getCommonTextFieldStyle(
                assetManager, screenInfo, CommonStyles.getMediumFont(assetManager),
                Color.WHITE);
        // The onscreen-keyboard height comes from the global configuration; if none is set, an
        // empty anonymous implementation is used so the fields always receive a non-null value.
        OnscreenKeyboardHeightValue keyboardHeight = ConfigurationManager
                .getInstance().getConfiguration()
                .get(OnscreenKeyboardHeightValue.class);
        if (keyboardHeight == null) {
            keyboardHeight = new OnscreenKeyboardHeightValue() {
            };
        }

        // The first argument is shown as the hint text; the style's font colour is set to gray
        // right after the field is created, so later setStyle calls on this style give gray text.
        usernameText = new AdjustableTextField("Tài khoản", "", textfieldStyle,
                screenInfo, keyboardHeight, assetManager);
        textfieldStyle.fontColor = Color.GRAY;

        passwordText = new AdjustableTextField("Mật khẩu", "", textfieldStyle2,
                screenInfo, keyboardHeight, assetManager);
        textfieldStyle2.fontColor = Color.GRAY;
        mobileText = new AdjustableTextField("Số điện thoại", "", textfieldStyle3,
                screenInfo, keyboardHeight, assetManager);
        textfieldStyle3.fontColor = Color.GRAY;


        usernameText.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                // Clears the field on the first touch if it still holds the placeholder constant,
                // so the user types into an empty field.
                if (usernameText.getText().equals(Constants.LOGIN_USERNAME)) {
                    usernameText.setText("");
                }
                return true;
            }

        });

        // Any key press removes the hint text; when the pointer leaves an empty field, the shared
        // style is applied again.
        usernameText.addListener(new InputListener() {

            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                usernameText.setMessageText(null);
                return super.keyDown(event, keycode);
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer,
                             Actor toActor) {
                if (usernameText.getText().equals(""))
                    usernameText.setStyle(textfieldStyle);
            }

        });

        passwordText.addListener(new InputListener() {

            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                passwordText.setMessageText(null);
                return super.keyDown(event, keycode);
            }

            // Leaving an empty password field turns password mode off again so the field does not
            // stay masked while it is empty.
            @Override
            public void exit(InputEvent event, float x, float y, int pointer,
                             Actor toActor) {
                if (passwordText.getText().equals("")) {
                    passwordText.setPasswordMode(false);
                    passwordText.setStyle(textfieldStyle2);
                }
            }

        });

        // When the field still holds the password placeholder, touching it clears the text and
        // turns on masking with a bullet character.
        passwordText.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                // Masking starts only on this path, so text typed without clearing the placeholder
                // stays visible until the field has been emptied and touched again.
                if (passwordText.getText().equals(Constants.LOGIN_PASSWORD)) {
                    passwordText.setText("");
                    passwordText.setPasswordCharacter((char) 0x2022);
                    passwordText.setPasswordMode(true);
                }

                return true;
            }

        });

        // Unlike the other fields, leaving the mobile field reapplies its style even when it has
        // text.
        mobileText.addListener(new InputListener() {

            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                mobileText.setMessageText(null);
                return super.keyDown(event, keycode);
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer,
                             Actor toActor) {
                mobileText.setStyle(textfieldStyle3);
            }

        });

        mobileText.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                if (mobileText.getText().equals(Constants.LOGIN_MOBILE)) {
                    mobileText.setText("");

                }

                return true;
            }

        });


        // Popup panel that is 196 by 223 units and centred on the stage; every row gets 10 units
        // of bottom padding by default.
        Table layout = new Table();
        layout.defaults().padBottom(10);
        layout.top();
        layout.setBackground(CommonStyles.getPopupBackground(assetManager,
                screenInfo));
        layout.setSize(196, 223);
        // With a stage of about 426.7 by 240, the panel sits at about x = 115.3 and y = 8.5.
        layout.setPosition((stage.getWidth() - layout.getWidth()) / 2,
                (stage.getHeight() - layout.getHeight()) / 2);

        // An empty image reserved as a 41 by 12 cell; the negative top padding pulls it up over
        // the panel's top edge.
        Image icon = new Image();
        layout.add(icon).size(41, 12).top().padTop(-22);
        layout.row();

        layout.add(usernameText).width(151).height(22).padTop(10);
        layout.row();

        layout.add(passwordText).width(151).height(22);
        layout.row();
        layout.add(mobileText).width(151).height(22);
        layout.row();
        LabelStyle moreInfLabelStyle = new LabelStyle();
        moreInfLabelStyle.font = CommonStyles.getSmallFont(assetManager);
        moreInfLabelStyle.fontColor = Color.WHITE;
        Label moreInfLabel = new Label("(*)Số điện thoại dùng để khôi phục mật khẩu trong trường hợp quên hoặc mất.", moreInfLabelStyle);
        moreInfLabel.setWrap(true);
        moreInfLabel.setAlignment(Align.center);
        // The wrapped note explains what the mobile number is used for; fill and expand let it
        // wrap to the panel width.
        layout.add(moreInfLabel).center().expand().padLeft(1 * screenInfo.getWHRatio()).fill();
        layout.row();

        registerBtn = CommonStyles.getGreenButton(assetManager, screenInfo,
                "Đăng ký");

        // The negative top padding moves the button up by 10, offsetting the default bottom
        // padding of the note row.
        layout.add(registerBtn).width(150).height(22).center().expand().padTop(-10);
        registerBtn.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Registration starts only after the username and then the password pass Utils
                // checks; each failure shows its own error and nothing is sent.
                if (Utils.isValidUsername(usernameText.getText())) {
                    if (Utils.isValidPassword(passwordText.getText())) {
                        loadingActor.showLoading(getStage(), "Đang đăng ký", LoadingActor.PROGRESSING);
                        // Configuration setup and the connection run on the executor, not on the
                        // render thread; the username, password and mobile values are read later,
                        // when the connection event arrives.
                        executorService.execute(new Runnable() {

                            @Override
                            public void run() {
                                cfgInitiator.init();
                                // Always uses the first server; an empty list makes get(0) throw
                                // inside the executor task.
                                SfsServer sfsServer = (SfsServer) servers.get(0);
                                gameConnector.connect(new GameInf.Server(sfsServer.getIp(), sfsServer.getPort()));
                            }
                        });
                    } else {
                        loadingActor.showLoading(getStage(), "Mật khẩu từ 4->20 kí tự", LoadingActor.FAIL);
                    }
                } else {
                    loadingActor.showLoading(getStage(), "Tên đăng nhập ít nhất 5->20 kí tự", LoadingActor.FAIL);

                }

            }
        });

        // Full-stage background with an empty click handler, so clicks on it stop there.
        Image bg = new Image(LoadingTexture.instance().background);
        bg.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
            }
        });
        bg.setSize(stage.getWidth(), stage.getHeight());

        Image backMenuBtn = new Image(CommonTexture.instance().backIcon);
        backMenuBtn.setSize(30, 30);
        // Sits 10 units in from the left and top edges; for a height of 240, y = 240 - 30 - 10 =
        // 200.
        backMenuBtn.setPosition(10, stage.getHeight() - backMenuBtn.getHeight()
                - 10);
        backMenuBtn.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                back();
                return true;
            }

        });
        // The order of adding sets the drawing order: background first, then the panel, with the
        // back icon on top.
        stage.addActor(bg);
        stage.addActor(layout);
        stage.addActor(backMenuBtn);

        stage.getViewport().update(screenInfo.getScreenWidth(),
                screenInfo.getScreenHeight(), true);

    }

    TextField usernameText;
    TextField passwordText;
    TextField mobileText;
    private Button registerBtn;

    /**
     * Handles the events in order. It returns an empty list unless a GameAuthEvent is found, in
     * which case it returns that event and the ones after it.
     */
    @Override
    public List processEvent(List events) {
        for (Event e : (List<Event>) events) {
            //***************REGISTER********************
            if(e instanceof RegisterEvent){
                RegisterEvent regEvent = (RegisterEvent) e;
                // Server errors are joined into one warning, one message per line, each followed
                // by a newline.
                if(regEvent.hasError()){
                    loadingActor.hide();
                    List<ErrorMessage> errorMsgs = regEvent.getErrors();
                    StringBuilder sbd = new StringBuilder();
                    for (ErrorMessage errorMsg : errorMsgs) {
                        sbd.append(errorMsg.getMessage()).append("\n");
                    }
                    warningActor.showWarning(stage, Arrays.asList(sbd.toString()));
                }
                else{
                    // On success, the token is stored and configuration is set up again before the
                    // welcome dialog opens.
                    Token token = regEvent.getToken();
                    tokenStore.put(token);
                    cfgInitiator.init();
                    warningActor.showWarning(getStage(), Arrays.asList("Chào mừng bạn gia nhập cộng đồng 1102. Hệ thống tặng bạn 20.000 Vàng. Chúc bạn chơi game vui vẻ!")
                            , new OnClose.OnCloseAdapter(){
                                @Override
                                public void onClose() {
                                    // Closing the welcome dialog starts the same connection step
                                    // as the register button, on the executor.
                                    executorService.execute(new Runnable() {

                                        @Override
                                        public void run() {
                                            cfgInitiator.init();
                                            SfsServer sfsServer = (SfsServer) servers.get(0);
                                            gameConnector.connect(new GameInf.Server(sfsServer.getIp(), sfsServer.getPort()));
                                        }
                                    });
                                }
                            });
                }
            }
            //***************GAME CONNECTION EVENT********************
            if (e instanceof GameChannelConnectionEvent) {
                GameChannelConnectionEvent conEvent = (GameChannelConnectionEvent) e;
                if (conEvent.isSuccess()) {
                    String username = usernameText.getText();
                    String password = passwordText.getText();
                    String mobile = mobileText.getText();
                    if(loginService.hasRegister()){
                        gameConnector.registerPassword(username,password,mobile);
                    }
                }
            }


            //***************AUTHENTICATE EVENT********************
            if (e instanceof GameAuthEvent) {
                GameAuthEvent authEvent = (GameAuthEvent) e;
                loadingActor.hide();
                progressDialog.dismiss();
                Token token = authEvent.getToken();
                if(servers != null){
                    token.setSfsServers(servers);
                }
                tokenStore.put(token);
                cfgInitiator.init();

                doRememberMe();
                // The state switches only if the asset manager reports all assets loaded;
                // otherwise the fields are still reset and the state stays on this screen.
                if (assetManager.update()) {
                    stateContext.setState(gameSelectState);
                    stateContext.setBack(false);

                }
                // The fields are reset to placeholder text with masking off, ready for the next
                // time this screen is shown.
                usernameText.setText("Tên đăng nhập");
                passwordText.setText("Mật khẩu");
                passwordText.setPasswordMode(false);
                mobileText.setText("Số điện thoại");

                // hand this event and the ones after it back to the caller
                return events.subList(events.indexOf(e), events.size());
            }
            // A game error with a message closes the game channel and shows the message in place
            // of the loading text.
            if (e instanceof GameErrorEvent) {
                GameErrorEvent ge = (GameErrorEvent) e;
                if (ge.getMessage() != null){
                    gameConnector.disconnect();
                    errorMessage(((GameErrorEvent) e).getMessage());

                }
            }
            // Admin messages are only displayed; processing continues with the next event.
            if (e instanceof AdminMessageEvent) {
                AdminMessageEvent adMsg = (AdminMessageEvent) e;
                if (adMsg.getMessage() != null){
                    warningActor.showWarning(getStage(), Arrays.asList(adMsg.getMessage()));

                }
            }
        }
        // Reached when no GameAuthEvent was seen, so the caller gets no events back.
        return Collections.emptyList();
    }


    /**
     * Dismisses the progress dialog first, so only the loading actor's message remains on screen.
     */
    private void errorMessage(String message) {
        progressDialog.dismiss();
        loadingActor.showLoading(getStage(), message, 3);
    }

    @Override
    public void render() {

        // Clears the colour buffer, then advances the stage's actions and input by the frame's
        // delta time before drawing.
        Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
    }

    @Override
    public void dispose() {
    }

    @Override
    public Stage getStage() {
        return stage;
    }

    /**
     * Used by both the back icon and the device back key; setBack(true) marks the change as a
     * backward move, unlike the forward switch after authentication.
     */
    @Override
    protected void back() {
        stateContext.setState(loginState);
        stateContext.setBack(true);
    }

    /**
     * Returns true whatever the value of the inited field.
     */
    @Override
    public boolean inited() {
        return true;
    }
}
