/*
 * Handles the result of a Facebook invite dialog. It turns the returned ids into a
 * FacebookActionRequest, serializes it, hands the bytes to the group's command sender and then
 * closes the progress dialog, reaching all of these through loginCallback.listener.group.
 */
package com.belrotro.vgs.client.gdx.actor;

import protocol.social.facebook.request.FacebookActionRequest;

import com.dyuproject.protostuff.LinkedBuffer;
import com.dyuproject.protostuff.ProtobufIOUtil;
import com.belrotro.vgs.client.core.login.FacebookListener.FacebookInviteCallBack;

import java.util.ArrayList;
import java.util.List;

class InviteResultCallback  implements FacebookInviteCallBack {
    final InviteLoginCallback loginCallback;

    InviteResultCallback(InviteLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void doInvite(List to) {
        // A null list means nobody was invited, so nothing is sent, but the dialog is still
        // dismissed below.
        if (to != null) {
            FacebookActionRequest facebookActionRequest = new FacebookActionRequest();
            List<Long> list = new ArrayList<Long>();
            if (to != null) {
                // The cast is unchecked, so each element must be a String holding a decimal long.
                // A non-numeric entry makes the Long constructor throw NumberFormatException,
                // which skips both the send and the dismiss.
                for (String v : (List<String>) to) {
                    list.add(new Long(v));
                }
            }
            facebookActionRequest.setToken(loginCallback.listener.group.token);
            facebookActionRequest.setInviteeIds(list);
            // protostuff writes protobuf bytes starting from a 256-byte buffer.
            byte[] bytes = ProtobufIOUtil.toByteArray(facebookActionRequest,
                    facebookActionRequest.cachedSchema(), LinkedBuffer.allocate(256));
            loginCallback.listener.group.commandSender.inviteFacebook(bytes);
        }
        loginCallback.listener.group.progressDialog.dismiss();
    }
}
