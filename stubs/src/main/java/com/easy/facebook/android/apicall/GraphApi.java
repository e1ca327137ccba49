package com.easy.facebook.android.apicall;

import com.easy.facebook.android.facebook.Facebook;

/**
 * Stand-in for EasyFacebook's Graph API client, bound to a Facebook handle.
 */
public class GraphApi {
    private final Facebook facebook;

    public GraphApi(Facebook facebook) {
        this.facebook = facebook;
    }
}
