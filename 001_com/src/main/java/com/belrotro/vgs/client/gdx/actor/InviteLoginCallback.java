/*
 * Second step of the invite chain. Its only state is the button listener, through which it reaches
 * the group and the free-coin config.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.belrotro.vgs.client.core.login.AccessToken;
import com.belrotro.vgs.client.core.login.Facebooklogininterface;

/**
 * After the Facebook sign-in of the invite button, opens the friend invitation; the invited ids
 * go to InviteResultCallback.
 */
class InviteLoginCallback implements Facebooklogininterface {
    final InviteButtonListener listener;

    InviteLoginCallback(InviteButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(AccessToken accessToken) {
        // The count is read from the config when sign-in succeeds, not when the button was built.
        listener.group.facebookListener.inviteFacebook(listener.topupFreeCoin.getFbInviteCountPerRound(),
                new InviteResultCallback(this));
    }

    @Override
    public void onCancel() {
        // Cancel and failure both close only the loading dialog shown by the button; no invitation
        // is sent and the error text is not shown.
        listener.group.progressDialog.dismiss();
    }

    @Override
    public void onExceptions(String err) {
        listener.group.progressDialog.dismiss();
    }
}
