/*
 * Click listener that empties the password field while it still shows the placeholder. It matches
 * Constants.LOGIN_PASSWORD regardless of case and leaves any other text alone; masking is handled
 * by the focus listener.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class LoginState$LoginGroup$5 extends ClickListener {
    final LoginState$LoginGroup group;
    final LoginState loginState;

    LoginState$LoginGroup$5(LoginState$LoginGroup loginGroup, LoginState state) {
        this.group = loginGroup;
        this.loginState = state;
    }

    /**
     * A click on the password field clears its placeholder.
     */
    public void clicked(InputEvent event, float x, float y) {
        if (this.group.loginState.passwordText.getText().equalsIgnoreCase("Mật khẩu")) {
            this.group.loginState.passwordText.setText("");
        }
    }
}
