/*
 * The picked file reaches the caller later, through the callback, not as a return value.
 */
package com.belrotro.vgs.client.core.avatar;

/**
 * Lets the user pick a picture on the platform and hands it to the callback.
 */
public interface AvatarFilePicker {

    void browse(AvatarFilePickerCallBack callBack);
}
