/*
 * Builds the registration popup for the login screen and wires up its input rules. The constructor
 * creates three text fields with grey placeholder text and stores them back into the shared
 * LoginState, so other login code reads the same field objects. It then lays them out in a centred
 * table with a register button and a help label that opens a forgot-password popup. A full-stage
 * backdrop and a close icon both dismiss the popup. When the register button passes validation, a
 * background task connects to the first known server.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener.FocusEvent;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.google.common.base.Strings;
import com.belrotro.vgs.client.api.ConfigurationManager;
import com.belrotro.vgs.client.api.domain.GameInf;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.meta.ServerMetaData;
import com.belrotro.vgs.client.api.meta.SfsServer;
import com.belrotro.vgs.client.gdx.actor.AdjustableTextField;
import com.belrotro.vgs.client.gdx.actor.PopupForgotPassGroup;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

/**
 * Scene2d group holding a backdrop, the popup table and a close icon, added in that order. All its
 * behaviour is wired up once, in the constructor.
 */
class RegisterGroup extends Group {

    /**
     * Shared login screen state. This group reads its services, stage and assets from it and
     * writes the three register text fields into it.
     */
    final LoginState loginState;
    private Button registerButton;

    /**
     * Must be called once the stage, asset manager, server metadata query and services on the
     * given state are set up, because the constructor uses all of them right away.
     */
    public RegisterGroup(final LoginState state) {
        this.loginState = state;
        // Each field gets its own style, because the focus listeners below change fontColor on one
        // style to grey or white its text. If two fields shared a style, a change for one would
        // show on the other.
        TextFieldStyle normalStyle = CommonStyles.getCommonTextFieldStyle(loginState.assetManager, loginState.screenInfo,
                CommonStyles.getMediumFont(loginState.assetManager), Color.WHITE);
        TextFieldStyle normalStyle1 = CommonStyles.getCommonTextFieldStyle(loginState.assetManager, loginState.screenInfo,
                CommonStyles.getMediumFont(loginState.assetManager), Color.WHITE);
        TextFieldStyle normalStyle2 = CommonStyles.getCommonTextFieldStyle(loginState.assetManager, loginState.screenInfo,
                CommonStyles.getMediumFont(loginState.assetManager), Color.WHITE);
        // Uses a keyboard height from the global configuration if there is one. Otherwise it falls
        // back to two thirds of the screen height, for example 720 for a 1080-pixel-high screen.
        OnscreenKeyboardHeightValue keyboardHeightValue = (OnscreenKeyboardHeightValue) ConfigurationManager
                .getInstance().getConfiguration()
                .get(OnscreenKeyboardHeightValue.class);
        if (keyboardHeightValue == null) {
            keyboardHeightValue = new OnscreenKeyboardHeightValue() {
                @Override
                public int getOnscreenKeyboardHeight() {
                    return (int) (loginState.screenInfo.getScreenHeight() * 2 / 3);
                }
            };
        }
        // The first argument is the starting text. It doubles as the placeholder that the
        // listeners and the register check compare against.
        loginState.usernameRegisterText = new AdjustableTextField("Tài khoản",
                                                       "Nhập tài khoản:",
                                                       normalStyle,
                                                       loginState.screenInfo,
                                                       keyboardHeightValue,
                                                       loginState.assetManager);
        // Set after construction so the placeholder starts grey. The click listener below turns it
        // white once the user clears it.
        normalStyle.fontColor = Color.GRAY;

        loginState.passwordRegisterText = new AdjustableTextField("Mật khẩu",
                                                       "Nhập mật khẩu:",
                                                       normalStyle1,
                                                       loginState.screenInfo,
                                                       keyboardHeightValue,
                                                       loginState.assetManager);
        normalStyle1.fontColor = Color.GRAY;

        // When the username field loses focus while empty, the placeholder text is put back. Its
        // colour is not changed here, so the text stays white.
        loginState.usernameRegisterText.addListener(new FocusListener() {
            @Override
            public void keyboardFocusChanged(FocusEvent event, Actor actor,
                                             boolean focused) {
                if (!focused) {
                    if (loginState.usernameRegisterText.getText().equalsIgnoreCase("")) {
                        loginState.usernameRegisterText.setText("Tài khoản");
                    }
                }
            }
        });
        // Clears the placeholder only if it is still showing. A click on text the user has typed
        // leaves it alone.
        loginState.usernameRegisterText.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (loginState.usernameRegisterText.getText().equalsIgnoreCase("Tài khoản")) {
                    loginState.usernameRegisterText.setText("");
                    normalStyle.fontColor = Color.WHITE;
                }
            }
        });

        // On focus, password masking with '*' is turned on and the placeholder is cleared. On blur
        // the keyboard is hidden and the text goes grey. If the field is empty, masking is also
        // turned off and the placeholder restored, so the word shows unmasked.
        loginState.passwordRegisterText.addListener(new FocusListener() {
            @Override
            public void keyboardFocusChanged(FocusEvent event, Actor actor,
                                             boolean focused) {
                if (focused) {
                    normalStyle1.fontColor = Color.WHITE;
                    loginState.passwordRegisterText.setPasswordCharacter('*');
                    loginState.passwordRegisterText.setPasswordMode(true);
                    // The comparison ignores case, so typed text equal to the placeholder in any
                    // casing is also cleared.
                    if (loginState.passwordRegisterText.getText().equalsIgnoreCase("Mật khẩu"))
                        loginState.passwordRegisterText.setText("");
                } else if (loginState.passwordRegisterText.getText().equalsIgnoreCase("")) {
                    loginState.passwordRegisterText.setText("Mật khẩu");
                    normalStyle1.fontColor = Color.GRAY;
                    loginState.passwordRegisterText.setPasswordMode(false);
                    Gdx.input.setOnscreenKeyboardVisible(false);
                } else {
                    normalStyle1.fontColor = Color.GRAY;
                    Gdx.input.setOnscreenKeyboardVisible(false);
                }
            }
        });
        // The phone field follows the same placeholder pattern. Its listener sets white on every
        // focus change, so grey lasts only until the first focus event.
        loginState.mobileRegisterText = new AdjustableTextField("Số điện thoại",
                                                     "Nhập SDT:",
                                                     normalStyle2,
                                                     loginState.screenInfo,
                                                     keyboardHeightValue,
                                                     loginState.assetManager);
        normalStyle2.fontColor = Color.GRAY;

        loginState.mobileRegisterText.addListener(new FocusListener() {
            @Override
            public void keyboardFocusChanged(FocusEvent event, Actor actor,
                                             boolean focused) {
                if (focused) {
                    normalStyle2.fontColor = Color.WHITE;
                    if (loginState.mobileRegisterText.getText().equalsIgnoreCase("Số điện thoại"))
                        loginState.mobileRegisterText.setText("");
                } else if (loginState.mobileRegisterText.getText().equalsIgnoreCase("")) {
                    normalStyle2.fontColor = Color.WHITE;
                    loginState.mobileRegisterText.setText("Số điện thoại");
                    Gdx.input.setOnscreenKeyboardVisible(false);
                } else {
                    normalStyle2.fontColor = Color.WHITE;
                    Gdx.input.setOnscreenKeyboardVisible(false);
                }
            }
        });

        // 18.5 by 18.5 icon, placed over the popup's top-right corner further down.
        Image closeButton = new Image(CommonTexture.instance().closeIcon);
        closeButton.setSize(18.5f, 18.5f);

        Table registerGroupBG = new Table();
        // Rows stack from the top with 5 units below each cell.
        registerGroupBG.defaults().padBottom(5);
        registerGroupBG.top();
        registerGroupBG.setBackground(CommonStyles.getPopupBackground(loginState.assetManager, loginState.screenInfo));
        // Fixed 180 by 180 table centred on the stage. For a 480 by 320 stage it sits at x 150, y
        // 70.
        registerGroupBG.setSize(180, 180);
        registerGroupBG.setPosition((loginState.stage.getWidth() - registerGroupBG.getWidth()) / 2,
                                    (loginState.stage.getHeight() - registerGroupBG.getHeight()) / 2);

        // The negative top padding lifts the title 20 units toward the top edge of the background.
        registerGroupBG.add(CommonStyles.getLabel("Đăng ký",
                                                  CommonStyles.getLargeFont(loginState.assetManager),
                                                  Color.valueOf("e9c302"))).size(41f, 13.5f).top()
                       .padTop(-20);
        registerGroupBG.row();
        registerGroupBG.add(loginState.usernameRegisterText).width(134).height(20).padTop(10f);
        registerGroupBG.row();
        registerGroupBG.add(loginState.passwordRegisterText).width(134).height(20);
        registerGroupBG.row();
        registerGroupBG.add(loginState.mobileRegisterText).width(134).height(20);
        registerGroupBG.row();

        registerButton = CommonStyles.getBrownButton(loginState.assetManager, loginState.screenInfo, "Đăng ký");
        // expand() lets this cell take spare vertical space, so the button floats between the
        // fields and the help label.
        registerGroupBG.add(registerButton).width(140).height(29).center().expand();
        registerGroupBG.row();

        // Built once here. serverMetaDataQuery.get() is called now, so the server metadata must
        // already be available when the group is created.
        final PopupForgotPassGroup forgotPassGroup = new PopupForgotPassGroup(loginState.screenInfo,
                                                                              loginState.assetManager,
                                                                              CommonStyles.getMediumFont(loginState.assetManager),
                                                                              loginState.smsSender,
                                                                              loginState.smsFeatureChecker,
                                                                              loginState.toaster,
                                                                              ((ServerMetaData) loginState.serverMetaDataQuery
                                                                                      .get())
                                                                                      .getSmsInfo());
        final Label forgotPassLb = CommonStyles
                .getLabel("Nhập đúng SĐT để nhận hỗ trợ và lấy lại mật khẩu khi bị mất.",
                          CommonStyles.getSmallFont(loginState.assetManager),
                          Color.valueOf("e9c302"));
        forgotPassLb.setWrap(true);
        // centered
        forgotPassLb.setAlignment(1);
        // Tapping the help text opens the forgot-password popup on the same stage.
        forgotPassLb.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                forgotPassGroup.show(loginState.stage);
            }
        });
        Table forgotPassLabelBG = new Table();
        forgotPassLabelBG.defaults().pad(2);

        forgotPassLabelBG.add(forgotPassLb).expand().fill();

        // Last row. It fills the remaining space so the wrapped label can use the full popup
        // width.
        registerGroupBG.add(forgotPassLabelBG).expand().fill();

        // Reads the three fields once at click time, then checks them in a fixed order. Only the
        // first failing check shows a message.
        registerButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                final String username = loginState.usernameRegisterText.getText();
                final String password = loginState.passwordRegisterText.getText();
                final String mobile = loginState.mobileRegisterText.getText();

                // If the username equals this exact text, ignoring case, a one-element byte array
                // is passed to rememberMeService.storeMeta. This runs before any validation and
                // whether or not registration is allowed.
                if (!Strings.isNullOrEmpty(loginState.usernameRegisterText.getText())
                        && !loginState.usernameRegisterText.getText().equalsIgnoreCase("Tài khoản")
                        && loginState.usernameRegisterText.getText().equalsIgnoreCase("/sw/test")) {
                    byte[] set = new byte[1];
                    loginState.rememberMeService.storeMeta(set);
                }
                // Same as above for a second text, passing a two-element array instead.
                if (!Strings.isNullOrEmpty(loginState.usernameRegisterText.getText())
                        && !loginState.usernameRegisterText.getText().equalsIgnoreCase("Tài khoản")
                        && loginState.usernameRegisterText.getText().equalsIgnoreCase("/sw/server")) {
                    byte[] set = new byte[2];
                    loginState.rememberMeService.storeMeta(set);
                }
                // When registration is not offered, the message is shown and no field is checked.
                if (!loginState.loginService.hasRegister()) {
                    loginState.loadingActor.showLoading(loginState.stage,
                                             "Phiên bản hạn chế đăng kí.Cảm ơn",
                                             1);
                } else {
                    // A field counts as missing when it is empty or still shows its placeholder.
                    if (username.length() == 0 || username.equalsIgnoreCase("Tài khoản")) {
                        loginState.loadingActor
                                .showLoading(loginState.stage, "Vui lòng điền tên đăng nhập.", 1);
                    } else if (password.length() == 0 || password.equalsIgnoreCase("Mật khẩu")) {
                        loginState.loadingActor.showLoading(loginState.stage, "Vui lòng nhập mật khẩu.", 1);
                    } else if (mobile.length() == 0 || mobile.equalsIgnoreCase("Số điện thoại")) {
                        loginState.loadingActor.showLoading(loginState.stage,
                                                 "Vui lòng nhập số điện thoại.",
                                                 1);
                    } else if (mobile.length() < 10 || mobile.length() > 11) {
                        loginState.loadingActor.showLoading(loginState.stage,
                                                 "Số điện thoại phải đủ 10 đến 11 chữ số",
                                                 1);
                    } else {
                        // Connecting runs on the executor, off the render thread. The click
                        // handler returns at once and hides the keyboard while the task is still
                        // running.
                        loginState.executorService.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Shows the progress dialog before connecting.
                                    loginState.progressDialog.showLoading(loginState.stage, "Đăng kí", 3L);
                                    // Connects only to the first server in the list. With a null
                                    // or empty list, only the progress dialog is shown.
                                    if (loginState.servers != null && loginState.servers.size() > 0) {
                                        SfsServer sfsServer = (SfsServer) loginState.servers.get(0);
                                        // The login type is set to 9 before connect is called, so
                                        // it is already in place during the connection.
                                        loginState.loginType = 9;
                                        loginState.gameConnector.connect(new GameInf.Server(sfsServer.getIp(),
                                                                         sfsServer.getPort()));

                                        LoginState.logger.info("Connect to sfs server :{Ip: "
                                                        + sfsServer.getIp() + " - Port: "
                                                        + sfsServer.getPort());
                                    }
                                } catch (Exception ex) {
                                    // A failure while connecting or logging hides loadingActor and
                                    // logs a warning. The registration is not retried.
                                    loginState.loadingActor.hide();
                                    LoginState.logger.warn("Register exception", ex);
                                }
                            }
                        });
                        Gdx.input.setOnscreenKeyboardVisible(false);
                    }
                }
            }
        });

        // Full-stage backdrop added first, so it draws under the popup. A click on it removes the
        // group held in loginState.registerGroup, resets the three fields and hides the keyboard.
        Image bgTrans = new Image(CommonTexture.instance().bgTrans);
        bgTrans.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                loginState.registerGroup.remove();
                ((AdjustableTextField) loginState.usernameRegisterText).doReset();
                ((AdjustableTextField) loginState.passwordRegisterText).doReset();
                ((AdjustableTextField) loginState.mobileRegisterText).doReset();
                Gdx.input.setOnscreenKeyboardVisible(false);
            }
        });
        bgTrans.setSize(loginState.stage.getWidth(), loginState.stage.getHeight());

        ImageButtonStyle imageButtonStyle = new ImageButtonStyle();
        imageButtonStyle.up = new TextureRegionDrawable(CommonTexture.instance().backIcon);
        // Puts the icon 14 units in from the popup's top-right corner. With the 150, 70 example
        // that is 316, 236, so the 18.5-unit icon sticks out past the corner by 4.5.
        closeButton.setPosition(registerGroupBG.getX() + registerGroupBG.getWidth() - 14f,
                                registerGroupBG.getY() + registerGroupBG.getHeight() - 14f);
        // Does the same as the backdrop click, but resets the fields before removing the group.
        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                ((AdjustableTextField) loginState.usernameRegisterText).doReset();
                ((AdjustableTextField) loginState.passwordRegisterText).doReset();
                ((AdjustableTextField) loginState.mobileRegisterText).doReset();
                Gdx.input.setOnscreenKeyboardVisible(false);
                loginState.registerGroup.remove();
            }
        });

        // Order matters: later actors draw on top, so the close icon stays above the popup table.
        addActor(bgTrans);
        addActor(registerGroupBG);
        addActor(closeButton);
        // Called last, after all three register fields have been assigned into the state.
        loginState.initRememberMe();
    }

    /**
     * Resets the three register fields, as closing the popup does.
     */
    void reset() {
        ((AdjustableTextField) loginState.usernameRegisterText).doReset();
        ((AdjustableTextField) loginState.passwordRegisterText).doReset();
        ((AdjustableTextField) loginState.mobileRegisterText).doReset();
    }

}
