/*
 * OnscreenKeyboardHeightValue that always reports a keyboard height of zero, whatever state the
 * register group or login state is in.
 */
package com.belrotro.vgs.client.gdx.state;

import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;

class LoginState$RegisterGroup$1 implements OnscreenKeyboardHeightValue {
    final LoginState$RegisterGroup group;
    final LoginState state;

    LoginState$RegisterGroup$1(LoginState$RegisterGroup registerGroup, LoginState state) {
        this.group = registerGroup;
        this.state = state;
    }

    public int getOnscreenKeyboardHeight() {
        return 0;
    }
}
