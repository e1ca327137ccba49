/*
 * Listener for the full-stage transparent image behind the login table. It resets both login
 * fields, removes the login group and then hides the onscreen keyboard, like the close icon but
 * with the last two steps in reverse order.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.gdx.actor.AdjustableTextField;

class LoginState$LoginGroup$9 extends ClickListener {
    final LoginState$LoginGroup group;
    final LoginState loginState;

    LoginState$LoginGroup$9(LoginState$LoginGroup loginGroup, LoginState state) {
        this.group = loginGroup;
        this.loginState = state;
    }

    public void clicked(InputEvent event, float x, float y) {
        ((AdjustableTextField) this.group.loginState.usernameText).doReset();
        ((AdjustableTextField) this.group.loginState.passwordText).doReset();
        this.group.loginState.loginGroup.remove();
        Gdx.input.setOnscreenKeyboardVisible(false);
    }
}
