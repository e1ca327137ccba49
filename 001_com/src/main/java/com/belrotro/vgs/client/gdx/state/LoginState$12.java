/*
 * Click handler that plays the popup sound and adds registerGroup to the stage. libGDX addActor
 * first detaches an actor from its old parent, so a second click never duplicates the group.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class LoginState$12 extends ClickListener {
    final LoginState loginState;

    LoginState$12(LoginState state) {
        this.loginState = state;
    }

    public void clicked(InputEvent event, float x, float y) {
        this.loginState.popupSound.play();
        this.loginState.getStage().addActor(this.loginState.registerGroup);
    }
}
