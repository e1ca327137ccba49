package com.easy.facebook.android.facebook;

/**
 * Stand-in for EasyFacebook's sign-in callback, which the activity given to FBLoginManager
 * implements.
 */
public interface LoginListener {
    void loginSuccess(Facebook facebook);

    void loginFail();
}
