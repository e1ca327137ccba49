package com.easy.facebook.android.facebook;

/**
 * Stand-in for EasyFacebook's signed-in Facebook handle: the app id and the access token.
 */
public class Facebook {
    private final String appId;
    String accessToken;

    public Facebook(String appId) {
        this.appId = appId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
