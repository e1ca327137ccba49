/*
 * Handles the result of a Facebook like. On success it sends a token-only FacebookActionRequest
 * through likeFacebook, fades and locks the like button, and records the like on the group. In
 * every case it then closes the progress dialog.
 */
package com.belrotro.vgs.client.gdx.actor;

import protocol.social.facebook.request.FacebookActionRequest;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dyuproject.protostuff.LinkedBuffer;
import com.dyuproject.protostuff.ProtobufIOUtil;
import com.belrotro.vgs.client.core.login.FacebookListener.FacebookLikeCallBack;

class LikeResultCallback implements FacebookLikeCallBack {
    final LikeLoginCallback loginCallback;

    LikeResultCallback(LikeLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void doLike(boolean result) {
        // A false result only dismisses the dialog and leaves the button usable for another try.
        if (result) {
            FacebookActionRequest facebookActionRequest = new FacebookActionRequest();
            facebookActionRequest.setToken(loginCallback.listener.group.token);
            byte[] bytes = ProtobufIOUtil.toByteArray(facebookActionRequest, facebookActionRequest.cachedSchema(),
                    LinkedBuffer.allocate(256));
            loginCallback.listener.group.commandSender.likeFacebook(bytes);

            // Both setDisabled and Touchable.disabled are set, because a disabled Button still
            // passes touches to listeners added from outside.
            loginCallback.listener.likeButton.addAction(Actions.alpha(0.3f));
            loginCallback.listener.likeButton.setDisabled(true);
            loginCallback.listener.likeButton.setTouchable(Touchable.disabled);
            // bindDataTable ORs this flag with the server's liked state, so a rebind with older
            // details keeps the button locked.
            loginCallback.listener.group.like = true;
        }
        loginCallback.listener.group.progressDialog.dismiss();
    }
}
