/*
 * Click listener attached for the register group. Its clicked method does nothing, so a click it
 * receives changes no state.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class LoginState$RegisterGroup$2 extends ClickListener {
    final LoginState$RegisterGroup group;
    final LoginState state;

    LoginState$RegisterGroup$2(LoginState$RegisterGroup registerGroup, LoginState state) {
        this.group = registerGroup;
        this.state = state;
    }

    public void clicked(InputEvent event, float x, float y) {
    }
}
