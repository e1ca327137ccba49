/*
 * Resumes a remembered login by reading the type of the stored username-password login. Type "1",
 * compared without regard to case, calls login(3), and type "5" calls login(6). Any other type
 * treats the right-hand value as a token, and the facebook listener checks it before login(4)
 * runs.
 */
package com.belrotro.vgs.client.gdx.state;

class LoginState$10 implements Runnable {
    final LoginState loginState;

    LoginState$10(LoginState state) {
        this.loginState = state;
    }

    public void run() {
        // equalsIgnoreCase is called on the literal, so a null type fails both checks instead of
        // throwing, and it falls through to the token branch.
        if ("1".equalsIgnoreCase((String) this.loginState.rememberMeService.getUsernamePasswordLogin().getType())) {
            this.loginState.login(3);
        } else if ("5".equalsIgnoreCase((String) this.loginState.rememberMeService.getUsernamePasswordLogin().getType())) {
            this.loginState.login(6);
        } else {
            String token = (String) this.loginState.rememberMeService.getUsernamePasswordLogin().getRight();
            // A valid token proceeds with login(4); an invalid one shows the message, hides progress
            // and restores the button.
            if (!this.loginState.facebookListener.checkTokenInvalid(token)) {
                this.loginState.login(4);
            } else {
                this.loginState.loadingActor.showLoading(this.loginState.getStage(), "Phiên đăng nhập facebook hết hiệu lực. Mời bạn đăng nhập lại", 3);
                this.loginState.progressDialog.dismiss();
                this.loginState.userInfo.remove();
                this.loginState.stage.addActor(this.loginState.buttonBtn);
            }
        }
    }
}
