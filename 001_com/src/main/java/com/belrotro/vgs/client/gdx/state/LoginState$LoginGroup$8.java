/*
 * Listener for the popup's login button. Nothing happens unless showMessageNetwork() returns true.
 * The input is then checked, a progress dialog is shown if none is showing yet, login(1) runs and
 * the keyboard is hidden.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.api.util.StringUtil;

class LoginState$LoginGroup$8 extends ClickListener {
    final LoginState$LoginGroup group;
    final LoginState loginState;

    LoginState$LoginGroup$8(LoginState$LoginGroup loginGroup, LoginState state) {
        this.group = loginGroup;
        this.loginState = state;
    }

    public void clicked(InputEvent event, float x, float y) {
        String username = this.group.loginState.usernameText.getText();
        String password = this.group.loginState.passwordText.getText();
        if (this.group.loginState.showMessageNetwork()) {
            // A field still holding its placeholder counts as empty. Because equalsIgnoreCase is
            // used, an input like "TÀI KHOẢN" is rejected too, and the return stops before any
            // login starts.
            if (StringUtil.isEmpty(username) || StringUtil.isEmpty(password) || password.equalsIgnoreCase("Mật khẩu") || username.equalsIgnoreCase("Tài khoản")) {
                this.group.loginState.loadingActor.showLoading(this.group.loginState.stage, "Vui lòng điền tên đăng nhập và mật khẩu.", 1);
                return;
            }
            // The isShow() check keeps repeated taps from opening a second progress dialog over
            // the first.
            if (!this.group.loginState.progressDialog.isShow()) {
                this.group.loginState.progressDialog.showLoading(this.group.loginState.stage, "Đăng nhập");
            }
            this.group.loginState.login(1);
            Gdx.input.setOnscreenKeyboardVisible(false);
        }
    }
}
