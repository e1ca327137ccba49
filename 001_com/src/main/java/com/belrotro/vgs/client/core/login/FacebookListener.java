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

    boolean checkTokenInvalid(String token);

    interface FacebookLikeCallBack {
        void doLike(boolean result);
    }

    interface FacebookShareCallBack {
        void doShare(boolean result);
    }

    interface FacebookInviteCallBack {
        void doInvite(List to);
    }
}
