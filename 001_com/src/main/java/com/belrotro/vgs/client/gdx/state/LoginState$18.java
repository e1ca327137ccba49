/*
 * Task that calls rootInitiator.init() on the login state each time it runs.
 */
package com.belrotro.vgs.client.gdx.state;

class LoginState$18 implements Runnable {
    final LoginState loginState;

    LoginState$18(LoginState state) {
        this.loginState = state;
    }

    public void run() {
        this.loginState.rootInitiator.init();
    }
}
