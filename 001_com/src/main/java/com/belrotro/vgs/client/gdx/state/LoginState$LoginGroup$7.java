/*
 * Listener for the register label. It swaps popups by removing loginGroup before adding
 * registerGroup, so only one of the two sits on the stage at a time.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class LoginState$LoginGroup$7 extends ClickListener {
    final LoginState$LoginGroup group;
    final LoginState loginState;

    LoginState$LoginGroup$7(LoginState$LoginGroup loginGroup, LoginState state) {
        this.group = loginGroup;
        this.loginState = state;
    }

    public void clicked(InputEvent event, float x, float y) {
        this.group.loginState.loginGroup.remove();
        this.group.loginState.stage.addActor(this.group.loginState.registerGroup);
    }
}
