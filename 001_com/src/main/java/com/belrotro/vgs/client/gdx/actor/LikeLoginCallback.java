/*
 * Second step of the like chain. Its only state is the button listener, through which it reaches
 * the group's Facebook listener and dialog.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.belrotro.vgs.client.core.login.AccessToken;
import com.belrotro.vgs.client.core.login.Facebooklogininterface;

/**
 * After the Facebook sign-in of the like button, likes the fan page; the result goes to
 * LikeResultCallback.
 */
class LikeLoginCallback implements Facebooklogininterface {
    final LikeButtonListener listener;

    LikeLoginCallback(LikeButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(AccessToken accessToken) {
        listener.group.facebookListener.likeFacebook(new LikeResultCallback(this));
    }

    @Override
    public void onCancel() {
        // On cancel or failure nothing is liked, and only the loading dialog shown by the button
        // is closed.
        listener.group.progressDialog.dismiss();
    }

    @Override
    public void onExceptions(String err) {
        listener.group.progressDialog.dismiss();
    }
}
