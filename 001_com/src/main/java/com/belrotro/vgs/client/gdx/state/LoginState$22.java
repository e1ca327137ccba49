/*
 * Task that calls loginState.reConnect() when run, with the same behavior as the other reconnect
 * Runnable.
 */
package com.belrotro.vgs.client.gdx.state;

class LoginState$22 implements Runnable {
    final LoginState loginState;

    LoginState$22(LoginState state) {
        this.loginState = state;
    }

    public void run() {
        this.loginState.reConnect();
    }
}
