/*
 * Fetches one requester's avatar picture in the background for a row of FriendRequestGroup. run
 * executes on the group's executor and downloads bytes through the group's avatarDownloader. It
 * then posts decoding and texture creation to the render thread with Gdx.app.postRunnable, so
 * drawing is never held up by the network.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.gdx.avatar.RectOutGameAvatarActor;
import com.belrotro.vgs.client.web.api.WebBuddy;

class FriendRequestAvatarLoader implements Runnable {

    private final WebBuddy webFriend;
    private final RectOutGameAvatarActor rectOutGameAvatarActor;

    final FriendRequestGroup friendsGroup;

    FriendRequestAvatarLoader(FriendRequestGroup friendsGroup, WebBuddy webFriend, RectOutGameAvatarActor rectOutGameAvatarActor) {
        this.friendsGroup = friendsGroup;
        this.webFriend = webFriend;
        this.rectOutGameAvatarActor = rectOutGameAvatarActor;
    }

    @Override
    public void run() {
        final Avatar avatar = new Avatar(webFriend.getUsername());
        avatar.setAvatar(webFriend.getAvatar());
        // Blocks this worker thread until the download returns; a null result skips texture
        // creation and leaves the Avatar without a texture.
        final byte[] bytes = friendsGroup.avatarDownloader.getAvatarPicture(avatar, 128);
        if (bytes != null) {
            // Textures must be created on the render thread.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        Pixmap pixmap = new Pixmap(bytes, 0, bytes.length);
                        Texture avatarTexture = new Texture(pixmap);
                        // The texture already holds the uploaded image, so the pixmap is freed
                        // straight away.
                        pixmap.dispose();

                        avatar.setTexture(avatarTexture);
                    } catch (Exception e) {
                        // An undecodable picture keeps the default avatar.
                    }
                }
            });
        }
        // Runs before the posted runnable executes, so the actor receives the Avatar first and the
        // texture is set on it afterwards, on the render thread.
        rectOutGameAvatarActor.setAvatar(avatar);
    }
}
