/*
 * Caches avatars per username and fetches missing pictures in the background. getAvatar hands back
 * the held instance when the username and avatar id match. Otherwise it stores the caller's
 * instance and fills its picture later on the executor. Callers may therefore get an avatar whose
 * picture is still empty, and they see it appear when the download finishes.
 */
package com.belrotro.vgs.client.core.avatar.cache;

import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.core.avatar.AvatarDownloader;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Keeps up to maxSize avatars by username, the least recently used dropped first, so players met
 * again keep their picture. An avatar not held yet, or whose avatar id changed, is taken in and its
 * picture downloaded on the executor.
 */
public class SizeBasedAvatarCache {

    private final ExecutorService executorService;
    private final AvatarDownloader avatarDownloader;
    private final Map<String, Avatar> avatars;

    public SizeBasedAvatarCache(final int maxSize, ExecutorService executorService, AvatarDownloader avatarDownloader) {
        this.executorService = executorService;
        this.avatarDownloader = avatarDownloader;
        // The third argument, true, sets access order, so every get moves an entry to the end and
        // removeEldestEntry drops the one read least recently. With maxSize 2 holding a then b,
        // reading a and then adding c evicts b.
        this.avatars = new LinkedHashMap<String, Avatar>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, Avatar> eldest) {
                return size() > maxSize;
            }
        };
    }

    /**
     * The held avatar of the same username and avatar id, else the given one, now held.
     */
    public synchronized Avatar getAvatar(final Avatar avatar) {
        // The method is synchronized because LinkedHashMap is not thread-safe. The download runs
        // outside the lock, on the executor.
        Avatar cached = avatars.get(avatar.getUsername());
        // Compares the avatar ids with null handled. A held avatar with a different id is
        // replaced, so a changed picture is fetched again.
        if (cached != null && (cached.getAvatar() == null ? avatar.getAvatar() == null : cached.getAvatar().equals(avatar.getAvatar()))) {
            return cached;
        }
        // The avatar is stored before its download starts, so a repeat request made meanwhile gets
        // this same instance and starts no second download.
        avatars.put(avatar.getUsername(), avatar);
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                byte[] picture = avatarDownloader.getAvatarPicture(avatar);
                // A failed download leaves the picture unset. The entry stays held, so it is not
                // fetched again until it is evicted or its id changes.
                if (picture != null) {
                    avatar.setPicture(picture);
                }
            }
        });
        return avatar;
    }
}
