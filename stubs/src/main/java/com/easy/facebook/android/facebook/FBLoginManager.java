package com.easy.facebook.android.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for EasyFacebook's sign-in manager. There is no Facebook here: login() signs in on
 * this device only, with a new token that is saved for the app id, and loadFacebook() signs in
 * again with the saved one. Both report to the activity, which must be a LoginListener.
 */
public class FBLoginManager {
    private final Activity activity;
    private final String appId;
    private final SharedPreferences preferences;

    public FBLoginManager(Activity activity, int layout, String appId, String[] permissions) {
        this.activity = activity;
        this.appId = appId;
        this.preferences = activity.getSharedPreferences("easyfacebook", Context.MODE_PRIVATE);
    }

    public boolean existsSavedFacebook() {
        return preferences.getString(appId, null) != null;
    }

    public void loadFacebook() {
        String token = preferences.getString(appId, null);
        if (token == null) {
            ((LoginListener) activity).loginFail();
            return;
        }
        signedIn(token);
    }

    public void login() {
        String token = UUID.randomUUID().toString();
        preferences.edit().putString(appId, token).apply();
        signedIn(token);
    }

    private void signedIn(String token) {
        Facebook facebook = new Facebook(appId);
        facebook.accessToken = token;
        ((LoginListener) activity).loginSuccess(facebook);
    }
}
