/*
 * Uploads an avatar image, from a file or from raw bytes, to one fixed URL, attaching the current
 * session token as a cookie header. The token is read from tokenQuery on every call, so each
 * upload uses whatever token is current at that moment. Progress goes to the caller's listener,
 * and HttpUtil supplies the returned handle.
 */
package com.belrotro.vgs.client.core.avatar;

import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.http.HttpUtil;
import com.belrotro.vgs.client.api.token.Token;
import com.belrotro.vgs.client.core.util.CookieUtil;

import java.io.File;
import java.util.HashMap;

public class AvatarUploader {

    private final ObjectQuery tokenQuery;
    private final HttpUtil httpUtil;

    private final String avatarUploadURL;

    public AvatarUploader(ObjectQuery tokenQuery, HttpUtil httpUtil, String avatarUploadURL) {
        this.tokenQuery = tokenQuery;
        this.httpUtil = httpUtil;
        this.avatarUploadURL = avatarUploadURL;
    }


    public HttpUtil.UploadHandle uploadAvatar(File file, HttpUtil.UploadListener uploadListener) {
        // A new map for each call keeps concurrent uploads from sharing headers.
        HashMap tempHeaders = new HashMap(1);
        CookieUtil.putSessionCookie(tempHeaders, (Token) tokenQuery.get());
        return httpUtil.upload(avatarUploadURL, file, tempHeaders, uploadListener);
    }

    public HttpUtil.UploadHandle uploadAvatar(byte[] bytes, HttpUtil.UploadListener uploadListener) {
        HashMap tempHeaders = new HashMap(1);
        CookieUtil.putSessionCookie(tempHeaders, (Token) tokenQuery.get());
        return httpUtil.upload(avatarUploadURL, bytes, tempHeaders, uploadListener);
    }
}
