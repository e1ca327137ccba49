/*
 * Callback with one method for each sign-in outcome: a token, a cancel, or error text.
 */
package com.belrotro.vgs.client.core.login;

/**
 * The outcome of one Facebook sign-in.
 */
public interface Facebooklogininterface {

    void onSuccess(AccessToken accessToken);

    void onCancel();

    void onExceptions(String err);
}
