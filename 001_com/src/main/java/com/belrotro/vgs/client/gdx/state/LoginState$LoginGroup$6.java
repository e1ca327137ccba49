/*
 * Listener for the forgot-password label. It removes the login popup, then shows the
 * forgot-password popup on the same stage. That popup is built once in LoginGroup's constructor
 * and reused on every click, and the login fields are not reset.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.gdx.actor.PopupForgotPassGroup;

class LoginState$LoginGroup$6 extends ClickListener {
    final LoginState$LoginGroup group;
    final LoginState loginState;
    final PopupForgotPassGroup forgotPassGroup;

    LoginState$LoginGroup$6(LoginState$LoginGroup loginGroup, LoginState state, PopupForgotPassGroup popupForgotPassGroup) {
        this.group = loginGroup;
        this.loginState = state;
        this.forgotPassGroup = popupForgotPassGroup;
    }

    public void clicked(InputEvent event, float x, float y) {
        this.group.loginState.loginGroup.remove();
        this.forgotPassGroup.show(this.group.loginState.stage);
    }
}
