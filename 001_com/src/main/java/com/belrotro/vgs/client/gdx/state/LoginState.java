/*
 * Runs the login screen. On entry it checks a stored device fingerprint and applies the server
 * metadata: the server list, the hotline and any forced or suggested version update. It builds the
 * widgets once, then either replays a remembered login or shows the play, Facebook and login
 * buttons. login() opens a game-channel connection to the first listed server and records
 * loginType. processEvent later reads loginType to choose the credentials to send once the
 * connection is up, and on success it stores the token, runs the root initiator and switches to
 * gameSelectState. Handlers share the widgets, sounds and groups that doInit builds, so doInit
 * must run before any of them.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.ning.http.util.Base64;
import com.belrotro.vgs.client.api.ClientMetaData;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.ObjectStore;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.State;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.client.api.call.PhoneCaller;
import com.belrotro.vgs.client.api.common.LoadingActor;
import com.belrotro.vgs.client.api.common.WarningActor;
import com.belrotro.vgs.client.api.domain.GameInf.Server;
import com.belrotro.vgs.client.api.domain.Triple;
import com.belrotro.vgs.client.api.event.Event;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.api.meta.ClientMetaDataResolver;
import com.belrotro.vgs.client.api.meta.ServerMetaData;
import com.belrotro.vgs.client.api.meta.ServerVersionUpdate;
import com.belrotro.vgs.client.api.meta.SfsServer;
import com.belrotro.vgs.client.api.meta.UpdateAction;
import com.belrotro.vgs.client.api.meta.VersionUpdateAbitor;
import com.belrotro.vgs.client.api.meta.VersionUpdater;
import com.belrotro.vgs.client.api.token.Token;
import com.belrotro.vgs.client.api.topup.sms.SMSFeatureChecker;
import com.belrotro.vgs.client.api.topup.sms.SMSSender;
import com.belrotro.vgs.client.core.GameChannelConnector;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.core.event.server.common.AdminMessageEvent;
import com.belrotro.vgs.client.core.event.server.common.GameAuthEvent;
import com.belrotro.vgs.client.core.event.server.common.GameErrorEvent;
import com.belrotro.vgs.client.core.event.server.common.LoginEvent;
import com.belrotro.vgs.client.core.event.server.common.RegisterEvent;
import com.belrotro.vgs.client.core.event.server.gamechannel.GameChannelConnectionEvent;
import com.belrotro.vgs.client.core.event.server.gamechannel.GameChannelConnectionLostEvent;
import com.belrotro.vgs.client.core.event.server.gamechannel.GameChannelLoginEvent;
import com.belrotro.vgs.client.core.init.RootDisposer;
import com.belrotro.vgs.client.core.init.RootInitiator;
import com.belrotro.vgs.client.core.login.AccessToken;
import com.belrotro.vgs.client.core.login.FacebookListener;
import com.belrotro.vgs.client.core.login.LoginService;
import com.belrotro.vgs.client.core.login.RememberMeService;
import com.belrotro.vgs.client.core.message.MessageResolver;
import com.belrotro.vgs.client.gdx.actor.LoadingBarActor;
import com.belrotro.vgs.client.gdx.actor.UserInfoGroup;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.GameSounds;
import com.belrotro.vgs.client.gdx.assets.LoadingTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;
import com.belrotro.vgs.client.web.api.ErrorMessage;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoginState extends AbstractNonLoginState {
    static final Logger logger = LoggerFactory.getLogger("LoginState");


    /**
     * Holds every widget, dialog and warning of this state. Its world is stageW by 240 units,
     * stretched to the screen, and it routes the back and escape keys to back().
     */
    final Stage stage;

    final ScreenInfo screenInfo;

    protected ClientMetaDataResolver clientMetaDataResolver;

    final ExecutorService executorService;

    final LoginService loginService;

    final RememberMeService rememberMeService;

    final RootInitiator rootInitiator;
    
    private final RootDisposer rootDisposer;
	
	/**
	 * Queried on each entry and again by the maintenance and network checks. The result is cast to
	 * ServerMetaData and is null when no metadata is available.
	 */
	final ObjectQuery serverMetaDataQuery;

	public ClientMetaData clientMetaData;
	
	private final VersionUpdateAbitor versionUpdateAbitor;

	final VersionUpdater versionUpdater;
	
    private final ObjectStore tokenStore;
    
    private final MessageResolver messageResolver;

    public FacebookListener facebookListener;

    final LoadingActor loadingActor;

    private final WarningActor warningActor;

    final ProgressDialog progressDialog;

    final SMSSender smsSender;

    final SMSFeatureChecker smsFeatureChecker;

    final Toaster toaster;

    /**
     * Server list taken from the metadata, and filled only while doInit has not yet run. login()
     * connects to its first entry, and each successful login or auth copies it into the token.
     */
    List servers;

    private ImageButton fbBtn;
    
    private ImageButton loginBtn;

    private ImageButton playBtn;

    /**
     * Column holding the play, Facebook and login buttons. autoLogin adds it when nothing is
     * replayed, and the auth and error handlers add it again after they remove the user panel.
     */
    Table buttonBtn;

    private Label registerBtn;

    private Table googleBtn;

    private State registerState;

    /**
     * Target of the switch after a successful login or auth. It must be set through its setter
     * before any login can succeed.
     */
    private State gameSelectState;

    private Image bgImg;

    LoginState$LoginGroup loginGroup;

    RegisterGroup registerGroup;

    LoadingBarActor loadingBarActor;

    /**
     * Width of the virtual world, 240 times the screen's width-to-height ratio. With a ratio of
     * 1.5 the world is 360 by 240.
     */
    float stageW;

    PhoneCaller phoneCaller;
    
    float percent = 0f;
    
    final AssetManager assetManager;

    Sound changeScreenSound, popupSound;

    final GameChannelConnector gameConnector;

    TextField usernameText;

    TextField passwordText;

    /**
     * Panel with the remembered user's avatar and name. Each autoLogin call builds a new one, and
     * the auth and error handlers remove it again.
     */
    Table userInfo;

    TextField usernameRegisterText;
    TextField passwordRegisterText;
    TextField mobileRegisterText;

    /**
     * Null until metadata has been read, and an empty string when the metadata carries no hotline.
     */
    String hotline;

    // 1 = username | 2 = facebook | 3 = remembered username | 4 = remembered facebook
    int loginType = 0;

    /**
     * Set by doInit. doOnEnter checks it so the widgets are built only once across repeated
     * entries.
     */
    boolean inited;

    /**
     * Filled by the Facebook callback as token, user id and display name, in that order. It is
     * read when the connection opens and on auth for loginType 2.
     */
    List fbInfo;

	public PhoneCaller getPhoneCaller() {
		return phoneCaller;
	}

	public String getHotline(){
		return hotline;
	}

	public void setRegisterState(State registerState) {
        this.registerState = registerState;
    }

    public void setGameSelectState(State gameSelectState) {
        this.gameSelectState = gameSelectState;
    }

    /**
     * Only stores the dependencies and creates the stage. The spriteBatch goes straight to the
     * stage, and no widget exists until doOnEnter runs doInit.
     */
    public LoginState(final ScreenInfo screenInfo, final ClientMetaDataResolver clientMetaDataResolver,
    		final ObjectQuery serverMetaDataQuery, final ClientMetaData clientMetaData, final VersionUpdateAbitor versionUpdateAbitor, VersionUpdater versionUpdater,
    		final ExecutorService executorService, final LoginService loginService,final RememberMeService rememberMeService,final ObjectStore tokenStore,
    		final MessageResolver messageResolver, final LoadingActor loadingActor, final ProgressDialog progressDialog,
                      final WarningActor warningActor, final RootInitiator rootInitiator, final RootDisposer rootDisposer,
                      final AssetManager assetManager, SpriteBatch spriteBatch, final GameChannelConnector gameConnector,
                      PhoneCaller phoneCaller, FacebookListener facebookListener, SMSSender smsSender, SMSFeatureChecker smsFeatureChecker, Toaster toaster) {
        this.screenInfo = screenInfo;
        this.clientMetaDataResolver = clientMetaDataResolver;
        this.executorService = executorService;
        this.loginService = loginService;
        this.rememberMeService = rememberMeService;
        this.tokenStore = tokenStore;
        this.messageResolver = messageResolver;

        this.facebookListener = facebookListener;

        this.loadingActor = loadingActor;
        this.progressDialog = progressDialog;
        this.warningActor = warningActor;

        this.smsSender = smsSender;
        this.smsFeatureChecker = smsFeatureChecker;
        this.toaster = toaster;

        this.rootInitiator = rootInitiator;
        this.rootDisposer = rootDisposer;
        this.serverMetaDataQuery = serverMetaDataQuery;
        this.clientMetaData = clientMetaData;
        this.versionUpdateAbitor = versionUpdateAbitor;
        this.versionUpdater = versionUpdater;
        this.assetManager = assetManager;
        this.gameConnector = gameConnector;
        this.phoneCaller = phoneCaller;

        // Height is fixed at 240 units and width follows the screen shape. For a 16:9 ratio this
        // gives about 426.7 by 240.
        stageW = 240f * screenInfo.getWHRatio();

        stage = new Stage(new StretchViewport(stageW, 240f), spriteBatch) {
            @Override
            public boolean keyDown(int keyCode) {
                // Back and escape open the exit prompt. The key still reaches the stage's normal
                // handling afterwards, because super.keyDown is always called.
                if (keyCode == Keys.BACK || keyCode == Keys.ESCAPE) {
                    back();
                }
                return super.keyDown(keyCode);
            }

        };
    }

    @Override
    public String getStateId() {
        return "LGIS";
    }

    /**
     * Runs each time this state becomes active. It resets the shared loading, warning and progress
     * actors, disposes the root, and records and checks the device fingerprint. A forced update
     * stops here. A suggested update waits for the user's answer. Otherwise the widgets are built
     * if needed, an autoLogin is queued and the maintenance and network checks run.
     */
    @Override
    public void doOnEnter(State previousState) {

        loadingActor.init();
        warningActor.init();
        progressDialog.init();
        rootDisposer.dispose();
        // storeInfo must come before checkDeviceInfo. On a first run it records this device, so
        // the check that follows compares against that same value and passes.
        storeInfo();
        //Image init
        bgImg = new Image(LoadingTexture.instance().background);
        bgImg.setSize(stage.getWidth(), stage.getHeight());

        // A mismatch means the stored fingerprint came from a different model and id pair. The
        // warning's only action ends the process.
        if (!checkDeviceInfo()) {
            warningActor.showWarning(stage, Arrays.asList("Client có vấn đề.Vui lòng liên hệ admin."), new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    System.exit(0);
                }
            });
        }else {
            Gdx.input.setCatchBackKey(false);
            ServerMetaData serverMetaData = (ServerMetaData) serverMetaDataQuery.get();
            // Metadata is applied only while doInit has not yet run. A forced update returns
            // before doInit, so the next entry reads the metadata again.
            if ((serverMetaData != null) && !inited) {
                servers = serverMetaData.getSfsServers();
                if (serverMetaData.getHotline() != null) {
                    hotline = serverMetaData.getHotline();
                    if (hotline != null) {
                        // The hotline is also persisted through rememberMeService, besides being
                        // kept in the field.
                        rememberMeService.storeHotline(hotline);
                    }
                } else {
                    hotline = "";
                }
                ServerVersionUpdate serverVersionUpdate = serverMetaData.getVersionUpdate();
                if (serverVersionUpdate != null) {
                    // needUpdate compares the server's version with the client metadata. Only MUST
                    // and RECOMMEND are handled; any other result falls through to the normal path
                    // below.
                    UpdateAction checkUpdate = versionUpdateAbitor.needUpdate(serverVersionUpdate.getVersion(), clientMetaData);
                    switch (checkUpdate) {
                        // Forced update. Because the method returns here, the widgets are never
                        // built and no auto login is queued. The button quits on desktop and hands
                        // off to versionUpdater on other platforms.
                        case MUST:
                            warningActor.showWarning(stage, Arrays.asList(serverVersionUpdate.getVersionUpdateMessage()), new ClickListener() {
                                @Override
                                public void clicked(InputEvent event, float x, float y) {
                                    if (Gdx.app.getType() == ApplicationType.Desktop) {
                                        System.exit(0);
                                    } else {
                                        versionUpdater.processUpdateMust();
                                    }
                                }
                            });
                            return;
                        // Suggested update. The background is shown behind a yes/no prompt. Yes
                        // starts the quick update; no continues exactly like the normal path
                        // below.
                        case RECOMMEND:
                            stage.addActor(bgImg);
                            warningActor.showWarningYesNo(stage, Arrays.asList(serverVersionUpdate.getVersionUpdateMessage()), new ClickListener() {
                                @Override
                                public void clicked(InputEvent event, float x, float y) {
                                    versionUpdater.processUpdateFast();
                                }
                            }, new ClickListener() {
                                @Override
                                public void clicked(InputEvent event, float x, float y) {
                                    if (inited) {
                                        stage.addAction(Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                autoLogin();
                                            }
                                        }));
                                        showMessageMaintain();
                                        showMessageNetwork();
                                    } else {
                                        doInit();
                                        stage.addAction(Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                autoLogin();
                                            }
                                        }));
                                        showMessageMaintain();
                                        showMessageNetwork();
                                    }
                                }
                            });
                            return;
                    }
                }
            }
            // autoLogin is wrapped in Actions.run, so it runs on the next stage act inside render.
            // The two checks after it run immediately, which puts their warnings up before
            // autoLogin.
            if (inited) {
                stage.addAction(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        autoLogin();
                    }
                }));
                showMessageMaintain();
                showMessageNetwork();
            } else {
                // doInit must run before showMessageMaintain and showMessageNetwork, because both
                // play popupSound and only doInit assigns it.
                doInit();
                stage.addAction(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        autoLogin();
                    }
                }));
                showMessageMaintain();
                showMessageNetwork();
            }
        }
    }

    /**
     * With metadata present it always plays the popup sound. It also shows a quit-only warning
     * when the metadata carries a maintenance message. With no metadata it does nothing.
     */
    final void showMessageMaintain() {
        ServerMetaData serverMetaData = (ServerMetaData) serverMetaDataQuery.get();
        if (serverMetaData != null) {
            popupSound.play();
            if (serverMetaData.getMainternanceMessage() != null) {
                warningActor.showWarning(stage, Arrays.asList(serverMetaData.getMainternanceMessage()), new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        System.exit(0);
                    }
                });
            }
        }
    }

    // Returns false when the server list is missing and the network warning was shown
    final boolean showMessageNetwork() {
        // With no metadata at all this returns true, so autoLogin goes on; only metadata whose
        // server list is null blocks. Every call with metadata plays the popup sound, including
        // the call from autoLogin.
        ServerMetaData serverMetaData = (ServerMetaData) serverMetaDataQuery.get();
        if (serverMetaData != null) {
            popupSound.play();
            if (serverMetaData.getSfsServers() == null) {
                warningActor.showWarning(stage, Arrays.asList("Không thể kết nối đến server. Vui lòng kiểm tra lại mạng và thử lại."), new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        System.exit(0);
                    }
                });
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Builds the user panel, then picks between replaying the remembered login and showing the
     * buttons. A replay needs a stored login triple, loginService.autoLogin() returning true and
     * the network check passing.
     */
    private void autoLogin() {
        userInfo = new Table();
        userInfo.top();
        UserInfoGroup userInfoGroup = new UserInfoGroup(screenInfo,assetManager, CommonStyles.getMediumFont(assetManager));
        userInfo.add(userInfoGroup).left().expand().padLeft(-50).width(100);
        // Places the panel 140 units from the right edge at half height. On a 360 by 240 stage
        // that is x 220, y 120.
        userInfo.setPosition(stage.getWidth() - 140, stage.getHeight() / 2);
        if ((rememberMeService.getUsernamePasswordLogin() != null) && loginService.autoLogin()) {
            if (loginService.autoLogin()) {

                stage.addActor(userInfo);
                Avatar avatar = new Avatar(rememberMeService.getUsernamePasswordLogin().getLeft());
                // A stored avatar is applied only when it has more than one element. Otherwise the
                // Avatar carries just the name.
                if (rememberMeService.getAvatar() != null && rememberMeService.getAvatar().length > 1) {
                    avatar.setPicture(rememberMeService.getAvatar());
                }
                userInfoGroup.getAvatar().setAvatar(avatar);
                if (showMessageNetwork()) {
                    // The name and the loading dialog are set only when no progress dialog is
                    // already showing. The delayed login below is queued either way.
                    if (!progressDialog.isShow()) {
                        // Types "1" and "5" store a plain name. Other stored logins keep
                        // "id|name", and only the part after the bar is shown, with 100 passed
                        // along. For example, "42|Name" shows "Name".
                        if ("1".equalsIgnoreCase(rememberMeService.getUsernamePasswordLogin().getType()) || "5".equalsIgnoreCase(rememberMeService.getUsernamePasswordLogin().getType())) {
                            userInfoGroup.setUsername(rememberMeService.getUsernamePasswordLogin().getLeft());
                            progressDialog.showLoading(stage, "Tự động đăng nhập...");
                        } else {
                            String username = rememberMeService.getUsernamePasswordLogin().getLeft();
                            userInfoGroup.setUsername((username.contains("|") ? username.split("\\|")[1] : username), 100);
                            progressDialog.showLoading(stage, "Đăng nhập facebook");
                        }
                    }
                    // Actions.delay counts stage time in seconds. The login therefore starts two
                    // seconds after the panel appears, as render advances the stage.
                    stage.addAction(Actions.delay(2, Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // A remembered Facebook login is replayed as the older copy of this
                            // runnable did: as type 4 while the platform still knows its token.
                            if ("2".equals(rememberMeService.getUsernamePasswordLogin().getType())) {
                                new LoginState$10(LoginState.this).run();
                                return;
                            }
                            // The stored type string becomes the login type. For example, "5"
                            // calls login(5), which leads to loginAccount once connected. A
                            // non-numeric type makes Integer.valueOf throw NumberFormatException.
                            login(Integer.valueOf(rememberMeService.getUsernamePasswordLogin().getType()));
                        }
                    })));
                }
            }
        } else {
            // When there is no remembered login or autoLogin() returns false, only the buttons are
            // added and userInfo stays off the stage.
            stage.addActor(buttonBtn);
        }
    }

    /**
     * Builds every widget, sound and group the rest of the class relies on, and sets inited. Its
     * callers queue the auto login.
     */
    final void doInit(){

        // Both sounds come from the GameSounds singleton. Later popups and the switch after login
        // play these fields.
        changeScreenSound = GameSounds.instance().soundChangeScreen;
        popupSound = GameSounds.instance().soundPopupScreen;

        loginBtn = new ImageButton(new TextureRegionDrawable(CommonTexture.instance().login_button));
        loginBtn.setTouchable(Touchable.enabled);
        // The work is done in touchUp after super, not in clicked. It therefore runs on release of
        // any touch that began on the button, and each run re-inits loginGroup and swaps out
        // registerGroup.
        loginBtn.addListener(new ClickListener(){
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                loginGroup.init();
                registerGroup.remove();
                stage.addActor(loginGroup);
            }
        });

        registerBtn = CommonStyles.getLabel("Đăng ký", CommonStyles.getMediumFont(assetManager), Color.valueOf("e9c302"));
        // Each release resets registerGroup before showing it, and loginGroup is taken off the
        // stage so only one form is visible.
        registerBtn.addListener(new ClickListener(){
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                registerGroup.reset();
                loginGroup.remove();
                stage.addActor(registerGroup);
            }
        });

        googleBtn = new Table();
        googleBtn.defaults().spaceLeft(3).spaceRight(3);
        Label loginGoogleLb = CommonStyles.getLabel("|  Đăng nhập tài khoản ", CommonStyles.getMediumFont(assetManager), Color.valueOf("e9c302"));
        Image googleIcon = new Image(CommonTexture.instance().google_icon);
        googleBtn.add(loginGoogleLb);
        googleBtn.add(googleIcon).size(15f,15f);
        // googleBtn triggers login(5). Once connected this calls loginAccount, and on auth the
        // client metadata email is remembered as a type-5 login.
        googleBtn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                login(5);
            }
        });


        playBtn = new ImageButton(new TextureRegionDrawable(CommonTexture.instance().play_button));
        playBtn.setTouchable(Touchable.enabled);
        // The play button triggers login(6). It makes the same loginAccount call when connected,
        // but on auth nothing is remembered and the button column comes back.
        playBtn.addListener(new ClickListener(){
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                login(6);
            }
        });
        //Button init

        fbBtn = new ImageButton(new TextureRegionDrawable(CommonTexture.instance().facebook_button));
        fbBtn.setTouchable(Touchable.enabled);
        // The platform login is started first, then a callback is registered to receive the
        // account data. Only onFbInfo leads on to login(2).
        fbBtn.addListener(new ClickListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                facebookListener.loginFB();
                loginService.getFbInfo(new LoginService.LoginFbCallBack() {
                    @Override
                    public void onFbInfo(final List<String> info) {
                        // The service hands over the access token as JSON; fbInfo takes its token,
                        // its user id (the user name sent) and the user's name (shown at the next
                        // start), and the login runs on the game's thread.
                        final AccessToken token = new Gson().fromJson(info.get(0), AccessToken.class);
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                fbInfo = Arrays.asList(token.getToken(), token.getUserId(), token.getName());
                                login(2);
                            }
                        });
                    }

                    @Override
                    public void onCancle() {
                    }

                    @Override
                    public void exception(String err) {
                        // The error text is shown in the transient loading actor for 2, the same
                        // duration the other error messages use.
                        loadingActor.showLoading(stage, err, 2);
                    }
                });
            }
        });


        // Each button is 140 by 29 with 5 units of spacing. The column sits at width minus 105 and
        // half height plus 62, so on a 240-high stage it is anchored at y 182, with top() aligning
        // its content upward.
        buttonBtn = new Table();
        buttonBtn.top();
        buttonBtn.defaults().space(5);
        buttonBtn.add(playBtn).size(140, 29);
        buttonBtn.row();
        buttonBtn.add(fbBtn).size(140, 29);
        buttonBtn.row();
        buttonBtn.add(loginBtn).size(140, 29);
        buttonBtn.row();
        buttonBtn.setPosition(stage.getWidth() - 90f - 15f, stage.getHeight() / 2 + 62f);

        Image logoImg = new Image(LoadingTexture.instance().logo);
        logoImg.setSize(100.5f, 100.5f);
        // The logo is vertically centred and raised by 30 units: (240 - 100.5) / 2 + 30 = 99.75.
        logoImg.setPosition( 45f, (stage.getHeight() - logoImg.getHeight()) /2 + 30f);

        //LoadingBar
        loadingBarActor = new LoadingBarActor(LoadingTexture.instance().logoAnimation, CommonStyles.getSmallFont(assetManager));

        loadingBarActor.setSize(100.5f, 100.5f);
        // The loading bar uses the logo's size and position, so it covers the logo exactly.
        loadingBarActor.setPosition(logoImg.getX(), logoImg.getY());
        // Resetting first clears any earlier actions and progress before the bar is shown again.
        resetLoadingBar();
        setLoadingBar(10, 0);

        //Logo 110s
        Image logo110sImg = new Image(LoadingTexture.instance().logo1102);
        // Placed just under the logo: 99.75 - 22.5 = 77.25.
        logo110sImg.setPosition(32f, logoImg.getY() - 22.5f);
        logo110sImg.setSize(131f, 22.5f);

        //Hotline button
        Table hotlineBtn = new Table();
        hotlineBtn.defaults().spaceLeft(5).padTop(14);
        hotlineBtn.setSize(158f, 34f);
        // x = (32 + 131 - 158) / 2 + 15 = 17.5, and y = 77.25 - 30 = 47.25. The button's position
        // is derived from the logo strip above it.
        hotlineBtn.setPosition((logo110sImg.getX() + logo110sImg.getWidth() - hotlineBtn.getWidth()) / 2 + 15, logo110sImg.getY() - 30f);
        hotlineBtn.setBackground(new TextureRegionDrawable(LoadingTexture.instance().bgHotline));

        Image hotlineLogo = new Image(LoadingTexture.instance().iconHotline);
        hotlineLogo.setSize(6,6);
        Label label = CommonStyles.getLabel("Hotline", CommonStyles.getMediumFont(assetManager), Color.WHITE);
        // The label shows the hotline as it is when doInit runs, and doInit runs once per state
        // object. The click handler below reads the field again at click time.
        Label numberPhone = CommonStyles.getLabel(hotline, CommonStyles.getMediumFont(assetManager), Color.valueOf("e9c302"));

        hotlineBtn.add(hotlineLogo).size(14.5f, 14.5f);
        hotlineBtn.add(label);
        hotlineBtn.add(numberPhone);
        hotlineBtn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (Gdx.app.getType() == ApplicationType.Android) {
                    logger.debug("Monitor");
                }
                // The call goes to the current hotline field, which may be an empty string when
                // the metadata had none.
                phoneCaller.call(hotline);
            }
        });
        //Version
        Label versionLbl = CommonStyles.getLabel("V" + clientMetaData.getVersionCode(), CommonStyles.getSmallFont(assetManager), Color.valueOf("e9c302"));
        // Right-aligned 10 units from the edge and 5 below the top. It uses the preferred width
        // because the label has not been laid out yet.
        versionLbl.setPosition(stage.getWidth() - 10 - versionLbl.getPrefWidth(), stage.getHeight() - versionLbl.getHeight() - 5);
        // In libGDX, alignment value 1 is Align.center.
        versionLbl.setAlignment(1);


        Table label1 = new Table();
        label1.defaults().space(3);
        label1.add(registerBtn);
        label1.add(googleBtn);
        // The position is computed from the button column's position and height at this moment, so
        // moving buttonBtn earlier in this method also moves this row.
        label1.setPosition(buttonBtn.getX() + 3, stage.getHeight() - buttonBtn.getY() + buttonBtn.getHeight() + 10);

        // Adding order sets drawing order. The background goes first so every later actor is drawn
        // over it.
        stage.addActor(bgImg);
        stage.addActor(versionLbl);
        stage.addActor(logoImg);
        stage.addActor(logo110sImg);
        stage.addActor(loadingBarActor);
        stage.addActor(hotlineBtn);
        stage.addActor(label1);

        // Both groups are created after all other widgets and receive this state. The listeners
        // above reach them only on a tap, by which time they exist.
        loginGroup = new LoginState$LoginGroup(this);
        registerGroup = new RegisterGroup(this);
        inited = true;
        // Updates the viewport to the real screen size and centres the camera, so the 240-high
        // world fills the screen.
        stage.getViewport().update(screenInfo.getScreenWidth(), screenInfo.getScreenHeight(), true);
    }


    /**
     * Clears every queued action, including the endless one set by setLoadingBar, then resets and
     * hides the bar.
     */
    private void resetLoadingBar(){
        loadingBarActor.clearActions();
        loadingBarActor.reset();
        loadingBarActor.setVisible(false);
    }

    /**
     * Shows the bar with the asset manager's progress, a fraction from 0 to 1 read once at this
     * call. The endless action keeps running until resetLoadingBar clears it.
     */
    private void setLoadingBar(int time, final int duration){
        loadingBarActor.setProgress(assetManager.getProgress());
        loadingBarActor.setVisible(true);
        loadingBarActor.addAction(
                Actions.forever(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                    }
                }))
        );
    }

    /**
     * Pre-fills the login form from the stored form pair. This happens only when the username and
     * password are both non-empty and the type is "1". The password field is switched to password
     * mode with '*'. usernameText and passwordText must already be set.
     */
    final void initRememberMe() {
        Triple username_password = rememberMeService.getUsernamePassword();
        if (username_password != null) {
            String username = (String) username_password.getLeft();
            String password = (String) username_password.getRight();
            String type = (String) username_password.getType();
            if (!Strings.isNullOrEmpty(username) && !Strings.isNullOrEmpty(password)) {
                if (type.equalsIgnoreCase("1")) {
                    usernameText.setText(username);
                    passwordText.setPasswordMode(true);
                    passwordText.setPasswordCharacter('*');
                    passwordText.setText(password);
                }
            }
        }
    }
    /**
     * Writes the form's username and password with the current loginType to both stores.
     * initRememberMe reads the first to fill the form; autoLogin reads the second to replay the
     * login.
     */
    private void doRememberMe() {
        rememberMeService.storeUsernamePassword(usernameText.getText(), passwordText.getText(), String.valueOf(loginType));
        rememberMeService.storeUsernamePasswordLogin(usernameText.getText(), passwordText.getText(), String.valueOf(loginType));
    }

    /**
     * Records the fingerprint only once: the Base64 of the device model followed by the second
     * device id, encoded with the platform's default charset by getBytes().
     */
    private void storeInfo() {
        if (rememberMeService.getInfo() == null) {
            rememberMeService.storeInfo(Base64.encode((clientMetaData.getDeviceModel() + clientMetaData.getDeviceId_2()).getBytes()));
        }
    }

    /**
     * Encodes exactly as storeInfo does, so the two must change together. The comparison ignores
     * case.
     */
    private boolean checkDeviceInfo() {
        // The stored device fingerprint, if any, must match this device
        return (rememberMeService.getInfo() == null || Base64.encode((clientMetaData.getDeviceModel() + clientMetaData.getDeviceId_2()).getBytes()).equalsIgnoreCase(rememberMeService.getInfo()));
    }

    /**
     * Handles a batch of events in order. A successful LoginEvent or GameAuthEvent stops handling
     * and returns the sublist from that event to the end, the event included. Otherwise every
     * event is checked and an empty list is returned. Most checks are separate if statements, so
     * one event can match more than one of them.
     */
    @Override
    public List processEvent(List e) {
        for (int i = 0; i < e.size(); i++) {
            Event event = (Event) e.get(i);
            if (event instanceof RegisterEvent) {
                RegisterEvent registerEvent = (RegisterEvent) event;
                // Register errors are joined one per line exactly as received, without going
                // through messageResolver.
                if (registerEvent.hasError()) {
                    loadingActor.hide();
                    StringBuilder builder = new StringBuilder();
                    for (ErrorMessage err : registerEvent.getErrors()
                            ) {
                        builder.append(err.getMessage()).append("\n");
                    }
                    warningActor.showWarning(stage, Arrays.asList(builder.toString()));
                }
            }
            if (event instanceof LoginEvent) {
                LoginEvent evt = (LoginEvent) event;
                if (!evt.hasError()) {
                    loadingActor.hide();
                    Token t = evt.getToken();
                    // When the metadata server list is known, it replaces the list the token
                    // carried before the token is stored. reConnect later relies on that stored
                    // list.
                    if (servers != null) {
                        t.setSfsServers(servers);
                    }
                    tokenStore.put(t);
                    List sfsServers = t.getSfsServers();
                    // Connects to the first server on the token's list; a null or empty list skips
                    // the connection.
                    if (sfsServers != null && sfsServers.size() > 0) {
                        SfsServer sfsServer = (SfsServer) sfsServers.get(0);
                        gameConnector.connect(new Server(sfsServer.getIp(), sfsServer.getPort()));
                    }

                    rootInitiator.init();
                    doRememberMe();
                    // update() loads one step and returns true only when everything queued is
                    // loaded. If it returns false the state stays, but the return below still ends
                    // this batch.
                    if (assetManager.update()) {
                        changeScreenSound.play();
                        stateContext.setState(gameSelectState);
                        stateContext.setBack(false);
                    }
                    // indexOf uses equals and returns the first match, so with distinct events
                    // this is the current position i.
                    return e.subList(e.indexOf(event), e.size());
                } else {
                    loadingActor.hide();
                    // An error of type 1 still stores the event's token and runs the root
                    // initiator; it only logs at debug level and shows no warning.
                    if (evt.getType() == 1) {
                        logger.debug("Login Facebook Error");
                        Token t = evt.getToken();
                        tokenStore.put(t);
                        rootInitiator.init();
                    } else {
                        StringBuilder builder = new StringBuilder();
                        for (ErrorMessage err : evt.getErrors()
                                ) {
                            // Unlike register errors, login errors are translated through
                            // messageResolver before being shown.
                            builder.append(messageResolver.resolveMessage(err.getMessage())).append("\n");
                        }
                        warningActor.showWarning(stage, Arrays.asList(builder.toString()));
                    }
                }
            } else if (event instanceof RegisterEvent) {
                RegisterEvent evt = (RegisterEvent) event;
                if (evt.hasError()) {
                    loadingActor.hide();
                    StringBuilder builder = new StringBuilder();
                    for (ErrorMessage err : evt.getErrors()
                            ) {
                        builder.append(err.getMessage()).append("\n");
                    }
                    warningActor.showWarning(stage, Arrays.asList(builder.toString()));
                } else {
                    // On successful registration the token is stored. The warning's OK button
                    // swaps the register group for the login group. The login form's username
                    // field is cleared immediately, not when OK is pressed.
                    loadingActor.hide();
                    Token t = evt.getToken();
                    tokenStore.put(t);
                    warningActor.showWarning(getStage(), Arrays.asList("Chúc mừng bạn đã đăng ký thành công!"), new ClickListener(){
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            registerGroup.remove();
                            loginGroup.init();
                            stage.addActor(loginGroup);
                        }
                    });
                    usernameText.setText("");
                }
            } else if (event instanceof GameChannelLoginEvent) {
                GameChannelLoginEvent channelLoginEvent = (GameChannelLoginEvent) event;
                if (channelLoginEvent.hasError()) {
                    // Error code 6 gets its own "account already playing" message. The continue
                    // skips every remaining check for this event.
                    if (channelLoginEvent.getErrorCode() == 6) {
                        //Login Error Code
                        loginError();
                    } else {
                        errorMessage("Có lỗi trong quá trình đăng nhập.");
                    }
                    continue;
                }
            }

            if (event instanceof GameChannelConnectionLostEvent) {
                GameChannelConnectionLostEvent evt = (GameChannelConnectionLostEvent) event;
                connectionLost(evt.getReason());
                continue;
            } else if (event instanceof GameChannelConnectionEvent) {
                GameChannelConnectionEvent evt = (GameChannelConnectionEvent) event;
                // Sends the credentials that match the loginType set in login(). Connection events
                // that report failure are ignored here.
                if (evt.isSuccess()) {
                    if (loginType == 4) {
                        String fbToken = rememberMeService.getUsernamePasswordLogin().getRight();
                        String username = rememberMeService.getUsernamePasswordLogin().getLeft();
                        // A remembered Facebook login is stored as "id|name" by the auth handler,
                        // and the part before the bar is the user id. For example, "42|Name" sends
                        // "42".
                        if (username.contains("|")) {
                            username = username.split("\\|")[0];
                        }
                        gameConnector.loginFacebook(fbToken, username);
                    } else if (loginType == 3) {
                        String username = rememberMeService.getUsernamePasswordLogin().getLeft();
                        String pass = rememberMeService.getUsernamePasswordLogin().getRight();
                        gameConnector.loginPassword(username, pass);
                    } else if (loginType == 1) {
                        String username = usernameText.getText();
                        String pass = passwordText.getText();
                        gameConnector.loginPassword(username, pass);
                    } else if (loginType == 2) {
                        // Without fbInfo a message is shown and the dialog dismissed, but the open
                        // connection is left as it is.
                        if (fbInfo != null && fbInfo.size() > 0) {
                            String fbToken = (String) fbInfo.get(0);
                            String username = (String) fbInfo.get(1);
                            gameConnector.loginFacebook(fbToken, username);
                        } else {
                            loadingActor.showLoading(getStage(), "Chưa lấy được facebook token", 2);
						progressDialog.dismiss();
					}
				} else if (loginType == 5 || loginType == 6) {
                        gameConnector.loginAccount();
                    } else if (loginType == 9) {
                        String u = usernameRegisterText.getText();
                        String p = passwordRegisterText.getText();
                        String m = mobileRegisterText.getText();
                        // Type 9 sends the register form only when loginService.hasRegister()
                        // allows it.
                        if (loginService.hasRegister()) {
                            gameConnector.registerPassword(u, p, m);
                        }
                    }
                }
            }
            // The auth event arrives after the channel login. It dismisses both indicators, stores
            // the token with the metadata server list and runs the root initiator before the
            // per-type handling.
            if (event instanceof GameAuthEvent) {
                GameAuthEvent authEvent = (GameAuthEvent) event;

                loadingActor.hide();
                progressDialog.dismiss();
                Token t = authEvent.getToken();

                if (servers != null) {
                    t.setSfsServers(servers);
                }
                tokenStore.put(t);
                rootInitiator.init();
                // Type 5 remembers the client metadata email with an empty password as type "5".
                // autoLogin later replays this as login(5).
                if (loginType == 5) {
                    rememberMeService.storeUsernamePasswordLogin(clientMetaData.getEmail(), "", String.valueOf(loginType));
                    loginGroup.remove();
                } else if(loginType == 9) {
                    registerGroup.remove();
                }else if (loginType == 1) {
                    doRememberMe();
                    loginGroup.remove();
                } else if (loginType == 2) {
                    // Example: fbInfo of tok, "42" and "Name" is stored as left "42|Name", right
                    // tok and type "2". autoLogin, the type-4 connection branch and getFbToken all
                    // read this layout.
                    String fbToken = (String) fbInfo.get(0);
                    String username = (String) fbInfo.get(1) + "|" + (String) fbInfo.get(2);
                    rememberMeService.storeUsernamePasswordLogin(username, fbToken, String.valueOf(loginType));
                } else {
                    userInfo.remove();
                    stage.addActor(buttonBtn);
                }

                // Same check as the login branch: the switch to gameSelectState happens only once
                // every queued asset is loaded.
                if (assetManager.update()) {
                    stateContext.setState(gameSelectState);
                    stateContext.setBack(false);
                }

                return e.subList(e.indexOf(event), e.size());

            }

            if (event instanceof GameErrorEvent) {
                GameErrorEvent errorEvent = (GameErrorEvent) event;
                if (errorEvent.getMessage() != null) {
                    // With a message the connection is closed before the error is shown. Without a
                    // message the connection stays open.
                    gameConnector.disconnect();
                    errorMessage(errorEvent.getMessage());
                }
                // For the remembered types 3 and 4, the user panel is swapped back for the buttons
                // even when the error carried no message.
                if (loginType == 3 || loginType == 4) {
                    userInfo.remove();
                    stage.addActor(buttonBtn);
                }
            }
            if (event instanceof AdminMessageEvent) {
                AdminMessageEvent messageEvent = (AdminMessageEvent) event;
                if (messageEvent.getMessage() != null) {
                    // Admin messages are shown with no close action attached.
                    warningActor.showWarning(getStage(), Arrays.asList(messageEvent.getMessage()));
                }
            }
        }
        return Collections.emptyList();
    }

    /**
     * Dismisses the progress dialog and shows the "account already playing" message in the loading
     * actor for 2.
     */
    private void loginError() {
        progressDialog.dismiss();
        loadingActor.showLoading(getStage(), "Tài khoản đang chơi.Vui lòng đăng nhập tài khoản khác", 2);
    }
    /**
     * Dismisses the progress dialog and shows the given text in the loading actor for 2.
     */
    private void errorMessage(String mgs) {
        progressDialog.dismiss();
        loadingActor.showLoading(getStage(), mgs, 2);
    }

    /**
     * A MANUAL loss only dismisses the dialog. Every other reason shows a yes/no prompt whose yes
     * calls reConnect. IDLE and unlisted reasons share one text, and KICK and BAN share another.
     */
    private void connectionLost(GameChannelConnectionLostEvent.LostReason lostReason) {
        progressDialog.dismiss();
        if (lostReason != GameChannelConnectionLostEvent.LostReason.MANUAL) {
            if (lostReason == GameChannelConnectionLostEvent.LostReason.IDLE) {
                warningActor.showWarningYesNo(getStage(), Arrays.asList("Mất kết nối. Bạn có muốn đăng nhập lại?"), new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        reConnect();
                    }
                });
            } else if (lostReason == GameChannelConnectionLostEvent.LostReason.KICK) {
                warningActor.showWarningYesNo(getStage(), Arrays.asList("Bạn bị kick ra. Mới đăng nhập lại?"), new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        reConnect();
                    }
                });
            } else if (lostReason == GameChannelConnectionLostEvent.LostReason.BAN) {
                warningActor.showWarningYesNo(getStage(), Arrays.asList("Bạn bị kick ra. Mới đăng nhập lại?"), new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        reConnect();
                    }
                });
            } else {
                warningActor.showWarningYesNo(getStage(), Arrays.asList("Mất kết nối. Bạn có muốn đăng nhập lại?"), new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        reConnect();
                    }
                });
            }
        }
    }

    /**
     * Reconnects to the first server in the stored token. It does nothing when there is no token
     * or no server. Credentials are sent later, when the connection event arrives, using the
     * loginType still held from the last login.
     */
    final void reConnect(){
        Token token = (Token) tokenStore.get();
        if (token != null) {
            List sfsServers = token.getSfsServers();

            if (sfsServers != null ) {
                if (sfsServers.size() > 0) {
                    SfsServer sfsServer = (SfsServer) sfsServers.get(0);
                    gameConnector.connect(new Server(sfsServer.getIp(), sfsServer.getPort()));
                }
            }
        }
    }


    /**
     * Clears the colour buffer, advances the stage by the frame time and draws it. Actions queued
     * by doOnEnter and autoLogin run inside act.
     */
    @Override
    public void render() {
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
     * The yes button ends the application through Gdx.app.exit. No listener is given for the other
     * answer.
     */
    @Override
    protected void back() {
        warningActor.showWarningYesNo(stage, Arrays.asList("Bạn có muốn thoát không ?"), new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.exit();
            }
        });
    }

    /**
     * Starts a login by connecting to the first metadata server and recording loginType for
     * processEvent. Besides the types named at the field, 5, 6 and 9 are handled downstream. With
     * no servers it shows a "no network" message for 3 but still records the type. If connecting
     * throws, loginType is not updated and a retry warning appears instead.
     */
    final void login(int loginType){
        try {
            if (servers != null && servers.size() > 0) {
                SfsServer sfsServer = (SfsServer) servers.get(0);
                gameConnector.connect(new Server(sfsServer.getIp(), sfsServer.getPort()));
                logger.info("Connect to sfs server :{Ip: " + sfsServer.getIp() + " - Port: " + sfsServer.getPort());
            } else {
                loadingActor.showLoading(stage, "Không có mạng", 3);
            }
            this.loginType = loginType;
        } catch (Exception e) {
            progressDialog.showLoading(stage, "Không có mạng", 3L);
            loadingActor.hide();
            warningActor.showWarning(stage, Arrays.asList("Xin lỗi, xin bạn thử lại sau ít phút!"));
            logger.warn("Login exception", e);
        }
    }


    @Override
    public boolean inited(){
        return true;
    }

    public ClientMetaData getClientMetaData() {
        return clientMetaData;
    }

    /**
     * For types 2 and 4 it returns the right part of the remembered login triple, where the
     * Facebook token is stored. For any other type it returns null.
     */
    public String getFbToken() {
        if (loginType == 2 || loginType == 4) {
            return rememberMeService.getUsernamePasswordLogin().getRight();
        }
        return null;
    }
}
