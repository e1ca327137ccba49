/*
 * The callbacks carry no data; the view reads the changed value back through getAvatar.
 */
package com.belrotro.vgs.client.core.avatar;

/**
 * Shows an avatar; told when its picture, money or full name changes.
 */
public interface AvatarView {

    Avatar getAvatar();

    void pictureChanged();

    void moneyChanged();

    void fullnameChanged();
}
