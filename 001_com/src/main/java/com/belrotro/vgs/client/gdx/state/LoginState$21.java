/*
 * Task that calls loginState.reConnect() when run, so a reconnect can be passed wherever a
 * Runnable is expected.
 */
package com.belrotro.vgs.client.gdx.state;

class LoginState$21 implements Runnable {
    final LoginState loginState;

    LoginState$21(LoginState state) {
        this.loginState = state;
    }

    public void run() {
        this.loginState.reConnect();
    }
}
