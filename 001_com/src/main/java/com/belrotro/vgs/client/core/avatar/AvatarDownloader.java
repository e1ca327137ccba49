/*
 * Downloads return raw bytes, and null stands for no picture. The default downloadAvatar joins a
 * download to an actor.
 */
package com.belrotro.vgs.client.core.avatar;

import com.belrotro.vgs.client.gdx.avatar.RectOutGameAvatarActor;

/**
 * The picture bytes of an avatar, or null when it cannot be had.
 */
public interface AvatarDownloader {

    byte[] getAvatarPicture(Avatar avatar);

    byte[] getAvatarPicture(Avatar avatar, int sizeAvatar);

    /**
     * Downloads the picture of the avatar value (as Avatar.setAvatar takes it) at size 128 and
     * shows it on the actor; without a picture the actor keeps its image.
     */
    default void downloadAvatar(String avatarValue, RectOutGameAvatarActor actor) {
        Avatar avatar = new Avatar(avatarValue);
        // The value goes both to the constructor and to setAvatar, so the avatar holds it whatever
        // the constructor does with it.
        avatar.setAvatar(avatarValue);
        // Uses the sized overload. getAvatarPicture(avatar) takes no size.
        byte[] picture = getAvatarPicture(avatar, 128);
        // one byte or less is no picture, as the actor counts it
        if (picture != null && picture.length > 1) {
            avatar.setPicture(picture);
            actor.setAvatar(avatar);
        }
    }

    /**
     * Downloads anew instead of answering from a cache.
     */
    byte[] getAvatarPictureUnCache(Avatar avatar, int sizeAvatar);
}
