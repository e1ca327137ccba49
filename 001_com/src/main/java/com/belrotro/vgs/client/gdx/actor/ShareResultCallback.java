/*
 * Handles the result of a Facebook share. On success it sends a token-only FacebookActionRequest
 * through shareFacebook, fades and locks the share button, and marks the group as shared. Whatever
 * the result, it then closes the progress dialog.
 */
package com.belrotro.vgs.client.gdx.actor;

import protocol.social.facebook.request.FacebookActionRequest;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dyuproject.protostuff.LinkedBuffer;
import com.dyuproject.protostuff.ProtobufIOUtil;
import com.belrotro.vgs.client.core.login.FacebookListener.FacebookShareCallBack;

class ShareResultCallback implements FacebookShareCallBack {
    final ShareLoginCallback loginCallback;

    ShareResultCallback(ShareLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void doShare(boolean result) {
        // With a false result nothing is sent and the share button stays enabled.
        if (result) {
            FacebookActionRequest facebookActionRequest = new FacebookActionRequest();
            facebookActionRequest.setToken(loginCallback.listener.group.token);
            byte[] bytes = ProtobufIOUtil.toByteArray(facebookActionRequest, facebookActionRequest.cachedSchema(),
                    LinkedBuffer.allocate(256));
            loginCallback.listener.group.commandSender.shareFacebook(bytes);
            // The fade to 0.3 alpha, setDisabled and Touchable.disabled together match how
            // bindDataTable shows a finished task.
            loginCallback.listener.shareButton.addAction(Actions.alpha(0.3f));
            loginCallback.listener.shareButton.setDisabled(true);
            loginCallback.listener.shareButton.setTouchable(Touchable.disabled);
            // Read by bindDataTable alongside getSharedFb, so the button stays locked on later
            // rebinds in this group's lifetime.
            loginCallback.listener.group.share = true;
        }
        loginCallback.listener.group.progressDialog.dismiss();
    }
}
