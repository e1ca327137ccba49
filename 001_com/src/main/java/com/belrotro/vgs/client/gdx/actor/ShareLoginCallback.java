/*
 * Second step of the share chain. Its only state is the button listener, through which it reaches
 * the group and the free-coin config.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.belrotro.vgs.client.core.login.AccessToken;
import com.belrotro.vgs.client.core.login.Facebooklogininterface;

/**
 * After the Facebook sign-in of the share button, posts the share; the result goes to
 * ShareResultCallback.
 */
class ShareLoginCallback implements Facebooklogininterface {
    final ShareButtonListener listener;

    ShareLoginCallback(ShareButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(AccessToken accessToken) {
        // The three texts are read from the config when sign-in succeeds, so the config as it
        // stands then is what gets shared.
        listener.group.facebookListener.shareFacebook(listener.topupFreeCoin.getFbShareCaption(),
                listener.topupFreeCoin.getFbShareDesciption(), listener.topupFreeCoin.getFbShareLink(),
                new ShareResultCallback(this));
    }

    @Override
    public void onCancel() {
        // Cancel and failure close the loading dialog and share nothing; the error text is not
        // shown.
        listener.group.progressDialog.dismiss();
    }

    @Override
    public void onExceptions(String err) {
        listener.group.progressDialog.dismiss();
    }
}
