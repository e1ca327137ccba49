/*
 * Platform hooks for Facebook actions. Every action except the token check reports back through
 * its own callback interface instead of returning a value, so callers act on the result only
 * inside that callback.
 */
package com.belrotro.vgs.client.core.login;

import java.util.List;

/**
 * The platform's Facebook features.
 */
public interface FacebookListener {

    /**
     * Starts the sign-in of the login screen's Facebook button.
     */
    void loginFB();

    /**
     * Signs in and reports the outcome to the given callback.
     */
    void login(Facebooklogininterface callback);

    /**
     * Answers directly with a boolean for the given token string, unlike the other members, which
     * answer through callbacks.
     */
    boolean checkTokenInvalid(String token);

    /**
     * Likes the fan page and reports whether it was liked.
     */
    void likeFacebook(FacebookLikeCallBack callBack);

    /**
     * Posts a share with the given caption, description and link and reports whether it was shared.
     */
    void shareFacebook(String caption, String description, String link, FacebookShareCallBack callBack);

    /**
     * Lets the user invite up to count friends and reports their ids (null when none were invited).
     */
    void inviteFacebook(Integer count, FacebookInviteCallBack callBack);

    interface FacebookLikeCallBack {
        void doLike(boolean result);
    }

    interface FacebookShareCallBack {
        void doShare(boolean result);
    }

    interface FacebookInviteCallBack {
        /**
         * Receives the invited ids as a raw list, or null when none were invited, so
         * implementations must check for null before iterating.
         */
        void doInvite(List to);
    }
}
