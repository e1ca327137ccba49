/*
 * Listener for the popup's close icon. It resets both login fields, hides the onscreen keyboard
 * and removes the login group from the stage. The casts hold because LoginGroup's constructor
 * assigns AdjustableTextField instances to both fields.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.gdx.actor.AdjustableTextField;

class LoginState$LoginGroup$10 extends ClickListener {
    final LoginState$LoginGroup group;
    final LoginState loginState;

    LoginState$LoginGroup$10(LoginState$LoginGroup loginGroup, LoginState state) {
        this.group = loginGroup;
        this.loginState = state;
    }

    public void clicked(InputEvent event, float x, float y) {
        ((AdjustableTextField) this.group.loginState.usernameText).doReset();
        ((AdjustableTextField) this.group.loginState.passwordText).doReset();
        Gdx.input.setOnscreenKeyboardVisible(false);
        this.group.loginState.loginGroup.remove();
    }
}
