package com.belrotro.vgs.client.core.avatar;

/**
 * The picture bytes of an avatar, or null when it cannot be had.
 */
public interface AvatarDownloader {

    byte[] getAvatarPicture(Avatar avatar);

    byte[] getAvatarPicture(Avatar avatar, int sizeAvatar);

    /**
     * Downloads anew instead of answering from a cache.
     */
    byte[] getAvatarPictureUnCache(Avatar avatar, int sizeAvatar);
}
