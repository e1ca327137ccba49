/*
 * Click handler that opens the login popup. It plays the popup sound, adds loginGroup to the stage
 * and then calls initRememberMe, which refills the form each time the popup opens.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class LoginState$11 extends ClickListener {
    final LoginState loginState;

    LoginState$11(LoginState state) {
        this.loginState = state;
    }

    public void clicked(InputEvent event, float x, float y) {
        this.loginState.popupSound.play();
        this.loginState.getStage().addActor(this.loginState.loginGroup);
        this.loginState.initRememberMe();
    }
}
