/*
 * Settings and Facebook data for the login screens. Only getFbInfo answers through a callback,
 * while the other members return their values directly.
 */
package com.belrotro.vgs.client.core.login;

import java.util.List;

/**
 * Server list, version and Facebook sign-in for the login screens, and the register and auto-login
 * switches.
 */
public interface LoginService {

    List<String> getServers();

    void getFbInfo(LoginFbCallBack callBack);

    String getVersion();

    boolean hasRegister();

    boolean autoLogin();

    /**
     * Has the same three outcomes as Facebooklogininterface, but success delivers a list of
     * strings instead of an AccessToken.
     */
    interface LoginFbCallBack {

        void onFbInfo(List<String> fbInfo);

        void onCancle();

        void exception(String err);
    }
}
