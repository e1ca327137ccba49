package com.easy.facebook.android.apicall;

import com.easy.facebook.android.data.User;
import com.easy.facebook.android.facebook.Facebook;

/**
 * Stand-in for EasyFacebook's Graph API client, bound to a Facebook handle. No Graph server is
 * asked: the account of a token has a numeric id worked out from the token, and the name
 * "Facebook " and that id.
 */
public class GraphApi {
    private final Facebook facebook;

    public GraphApi(Facebook facebook) {
        this.facebook = facebook;
    }

    public User getMyAccountInfo() {
        String id = String.valueOf(facebook.getAccessToken().hashCode() & 0x7fffffffL);
        return new User(id, "Facebook " + id);
    }
}
