/*
 * Click handler that passes the login state's hotline value to phoneCaller.call. What the call
 * does on a device depends on the phoneCaller implementation.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class LoginState$16 extends ClickListener {
    final LoginState loginState;

    LoginState$16(LoginState state) {
        this.loginState = state;
    }

    public void clicked(InputEvent event, float x, float y) {
        this.loginState.phoneCaller.call(this.loginState.hotline);
    }
}
