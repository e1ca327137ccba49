/*
 * Gives the login group an on-screen keyboard height computed from the LoginState's screen size,
 * and keeps both the group and the state it was made with.
 */
package com.belrotro.vgs.client.gdx.state;

import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;

class LoginState$LoginGroup$1 implements OnscreenKeyboardHeightValue {
    final LoginState$LoginGroup group;
    final LoginState state;

    LoginState$LoginGroup$1(LoginState$LoginGroup loginGroup, LoginState state) {
        this.group = loginGroup;
        this.state = state;
    }

    /**
     * Without a configured value, the keyboard is taken to cover two thirds of the screen, as in
     * the register popup.
     */
    public int getOnscreenKeyboardHeight() {
        // Uses integer math, so the result is rounded down; for example, a 1280-pixel screen gives
        // 1280 * 2 / 3 = 853.
        return this.state.screenInfo.getScreenHeight() * 2 / 3;
    }
}
