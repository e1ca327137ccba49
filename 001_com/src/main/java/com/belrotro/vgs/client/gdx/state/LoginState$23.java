/*
 * Shutdown task for the login state. It disposes stateContext first, then asks libGDX to exit the
 * application.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.Gdx;

class LoginState$23 implements Runnable {
    final LoginState loginState;

    LoginState$23(LoginState state) {
        this.loginState = state;
    }

    public void run() {
        this.loginState.stateContext.dispose();
        Gdx.app.exit();
    }
}
