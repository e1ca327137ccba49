/*
 * Builds the login popup and writes its text fields onto the shared LoginState so that listeners
 * and the login code can read them. It stacks three layers: a full-stage transparent image, a
 * centered table, and a close icon. The table holds a title, username and password fields, a login
 * button, and forgot-password and register labels. The button, image, icon and labels each get a
 * listener that reads or swaps state fields. The constructor ends with initRememberMe, so the
 * first showing is filled just as later ones are.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.api.ConfigurationManager;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.meta.ServerMetaData;
import com.belrotro.vgs.client.gdx.actor.AdjustableTextField;
import com.belrotro.vgs.client.gdx.actor.PopupForgotPassGroup;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

class LoginState$LoginGroup extends Group {
    final LoginState loginState;
    private Button loginButton;

    public LoginState$LoginGroup(LoginState state) {
        this.loginState = state;
        // Each field gets its own style object, so the focus listeners can change one field's font
        // color without affecting the other.
        TextFieldStyle userTextfieldStyle = CommonStyles.getCommonTextFieldStyle(state.assetManager, state.screenInfo, CommonStyles.getMediumFont(state.assetManager), Color.WHITE);
        TextFieldStyle passTextfieldStyle = CommonStyles.getCommonTextFieldStyle(state.assetManager, state.screenInfo, CommonStyles.getMediumFont(state.assetManager), Color.WHITE);
        // The keyboard height comes from the global configuration. LoginState$LoginGroup$1 is used
        // only when no OnscreenKeyboardHeightValue is configured.
        OnscreenKeyboardHeightValue onscreenKeyboardHeightValue = (OnscreenKeyboardHeightValue) ConfigurationManager.getInstance().getConfiguration().get(OnscreenKeyboardHeightValue.class);
        if (onscreenKeyboardHeightValue == null) {
            onscreenKeyboardHeightValue = new LoginState$LoginGroup$1(this, state);
        }
        state.usernameText = new AdjustableTextField("Tài khoản", "Nhập tài khoản:", userTextfieldStyle, state.screenInfo, onscreenKeyboardHeightValue, state.assetManager);
        // Set after the field is built; this same style object is passed to the username focus
        // listener, which changes its font color later.
        userTextfieldStyle.fontColor = Color.GRAY;
        state.passwordText = new AdjustableTextField("Mật khẩu", "Nhập mật khẩu:", passTextfieldStyle, state.screenInfo, onscreenKeyboardHeightValue, state.assetManager);
        passTextfieldStyle.fontColor = Color.GRAY;
        state.usernameText.addListener(new LoginState$LoginGroup$2(this, state));
        state.usernameText.addListener(new LoginState$LoginGroup$3(this, state, userTextfieldStyle));
        state.passwordText.addListener(new LoginState$LoginGroup$4(this, state, passTextfieldStyle));
        state.passwordText.addListener(new LoginState$LoginGroup$5(this, state));
        Image closeButton = new Image(CommonTexture.instance().closeIcon);
        closeButton.setSize(18.5f, 18.5f);
        Table loginTable = new Table();
        loginTable.defaults().padBottom(5.0f);
        loginTable.top();
        loginTable.setBackground(CommonStyles.getPopupBackground(state.assetManager, state.screenInfo));
        loginTable.setSize(180.0f, 155.0f);
        // Centers the 180×155 table on the stage. For example, on a 480×320 stage the table's
        // corner lands at x = (480-180)/2 = 150 and y = (320-155)/2 = 82.5.
        loginTable.setPosition((state.stage.getWidth() - loginTable.getWidth()) / 2.0f, (state.stage.getHeight() - loginTable.getHeight()) / 2.0f);
        // The negative top padding raises the title into the top border of the popup background.
        loginTable.add(CommonStyles.getLabel("Đăng nhập", CommonStyles.getLargeFont(state.assetManager), Color.valueOf("e9c302"))).top().padTop(-20.0f);
        loginTable.row();
        loginTable.add(state.usernameText).width(134.0f).height(20.0f).padTop(10.0f);
        loginTable.row();
        loginTable.add(state.passwordText).width(134.0f).height(20.0f);
        loginTable.row();
        this.loginButton = CommonStyles.getBrownButton(state.assetManager, state.screenInfo, "Đăng nhập");
        // expand() gives the button the table's spare vertical space, and padTop(-10) pulls it up
        // toward the password field.
        loginTable.add(this.loginButton).width(134.0f).height(29.0f).center().expand().padTop(-10.0f);
        loginTable.row();
        // The server metadata is read once, here, so the SMS info shown in the forgot-password
        // popup is fixed when the group is built.
        PopupForgotPassGroup popupForgotPassGroup = new PopupForgotPassGroup(state.screenInfo, state.assetManager, CommonStyles.getMediumFont(state.assetManager), state.smsSender, state.smsFeatureChecker, state.toaster, ((ServerMetaData) state.serverMetaDataQuery.get()).getSmsInfo());
        Label lbForgotPasss = CommonStyles.getLabel("Quên mật khẩu", CommonStyles.getMediumFont(state.assetManager), Color.valueOf("e9c302"));
        lbForgotPasss.addListener(new LoginState$LoginGroup$6(this, state, popupForgotPassGroup));
        Label lbRegister = CommonStyles.getLabel("|   Đăng ký", CommonStyles.getMediumFont(state.assetManager), Color.valueOf("e9c302"));
        lbRegister.addListener(new LoginState$LoginGroup$7(this, state));
        Table tXY = new Table();
        tXY.defaults().pad(2.0f);
        tXY.add(lbForgotPasss);
        tXY.add(lbRegister);
        loginTable.add(tXY);
        this.loginButton.addListener(new LoginState$LoginGroup$8(this, state));
        Image transparency = new Image(CommonTexture.instance().bgTrans);
        transparency.addListener(new LoginState$LoginGroup$9(this, state));
        // Covers the whole stage so that a tap outside the table's widgets can reach the dismiss
        // listener.
        transparency.setSize(state.stage.getWidth(), state.stage.getHeight());
        ImageButtonStyle closeStyle = new ImageButtonStyle();
        closeStyle.up = new TextureRegionDrawable(CommonTexture.instance().backIcon);
        // Puts the 18.5-unit icon 14 units inside the table's top-right corner, so it overhangs by
        // 4.5 on each side. With the table at (150, 82.5), the icon sits at (316, 223.5) and
        // extends to 334.5 and 242, past the table's edges at 330 and 237.5.
        closeButton.setPosition((loginTable.getX() + loginTable.getWidth()) - 14.0f, (loginTable.getY() + loginTable.getHeight()) - 14.0f);
        closeButton.addListener(new LoginState$LoginGroup$10(this, state));
        // Add order sets both draw order and hit order. The transparency is at the bottom, and the
        // close icon is on top, so it takes touches where it overlaps the table.
        addActor(transparency);
        addActor(loginTable);
        addActor(closeButton);
        // Runs last, after usernameText and passwordText have been assigned on state.
        state.initRememberMe();
    }

    /**
     * Called before each showing: fills the form again with the remembered login.
     */
    void init() {
        this.loginState.initRememberMe();
    }
}
