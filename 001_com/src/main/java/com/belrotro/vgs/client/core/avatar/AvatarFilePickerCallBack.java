package com.belrotro.vgs.client.core.avatar;

/**
 * Receives a picked avatar either as a file path or as raw bytes.
 */
public interface AvatarFilePickerCallBack {
    void picked(String path);

    void data(byte[] data);
}
