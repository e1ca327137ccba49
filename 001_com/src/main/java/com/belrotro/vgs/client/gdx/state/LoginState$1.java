/*
 * Stage for the login screen that sends the back key to its login state. onBackKey calls
 * loginState.back() and always returns true, with no check on the state first.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.belrotro.vgs.client.gdx.BackableStage;

class LoginState$1 extends BackableStage {
    final LoginState loginState;

    LoginState$1(LoginState state, float width, float height, boolean keepAspectRatio, SpriteBatch batch) {
        super(width, height, keepAspectRatio, batch);
        this.loginState = state;
    }

    @Override
    protected boolean onBackKey() {
        this.loginState.back();
        return true;
    }
}
