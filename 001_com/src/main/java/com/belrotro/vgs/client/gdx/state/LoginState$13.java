/*
 * Click handler for a facebook login button. It starts login(5) only when
 * loginService.hasRegister() is true, and otherwise shows a notice with no login attempt.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class LoginState$13 extends ClickListener {
    final LoginState loginState;

    LoginState$13(LoginState state) {
        this.loginState = state;
    }

    public void clicked(InputEvent event, float x, float y) {
        if (this.loginState.loginService.hasRegister()) {
            // The progress dialog is shown before login(5), so it is already on screen while the
            // login runs. The return keeps the notice from also appearing.
            this.loginState.progressDialog.showLoading(this.loginState.stage, "Đăng nhập facebook");
            this.loginState.login(5);
            return;
        }
        this.loginState.loadingActor.showLoading(this.loginState.stage, "Phiên bản hạn chế chơi ngay.Cảm ơn", 1);
    }
}
