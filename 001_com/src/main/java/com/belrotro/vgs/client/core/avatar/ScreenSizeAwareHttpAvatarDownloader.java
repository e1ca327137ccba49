/*
 * Fetches avatar picture bytes over HTTP, picking the requested image size from the screen
 * dimensions. The URL is the avatar value itself when it contains "http"; otherwise it is
 * avatarUrlString filled with the avatar value and the size. Downloads use ImageDownloadHttpUtil
 * when one is given, else a plain GET whose body is used only on an OK response. The sized
 * variants go through a Guava LoadingCache keyed by URL, where a failed download is stored as a
 * shared empty array. The single-argument variant downloads directly and returns null on failure.
 */
package com.belrotro.vgs.client.core.avatar;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.api.http.HttpResponse;
import com.belrotro.vgs.client.api.http.HttpUtil;
import com.belrotro.vgs.client.api.http.ImageDownloadHttpUtil;
import com.belrotro.vgs.client.core.util.Maths;
import com.belrotro.vgs.client.web.api.AvatarSize;

import java.util.Collections;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public class ScreenSizeAwareHttpAvatarDownloader implements AvatarDownloader {

    /**
     * Shared sentinel for a failed or empty download; callers of the sized methods can test for it
     * by identity.
     */
    static final byte[] emptyBytes = new byte[0];

    private final ScreenInfo screenInfo;
    final HttpUtil httpUtil;
    final ImageDownloadHttpUtil imageDownloadHttpUtil;
    protected final String avatarUrlString;
    protected final String defaultAvatarUrlString;

    private final LoadingCache avatarBytesCache;

    public ScreenSizeAwareHttpAvatarDownloader(ScreenInfo screenInfo,
                                               HttpUtil httpUtil,
                                               ImageDownloadHttpUtil imageDownloadHttpUtil,
                                               String defaultAvatarUrlString,
                                               String avatarUrlString) {
        this.screenInfo = screenInfo;
        this.httpUtil = httpUtil;
        this.imageDownloadHttpUtil = imageDownloadHttpUtil;
        this.avatarUrlString = avatarUrlString;
        this.defaultAvatarUrlString = defaultAvatarUrlString;

        // At most 10 URLs are kept, each dropped 60 seconds after its last write.
        CacheBuilder cacheBuilder = (CacheBuilder) CacheBuilder.newBuilder().maximumSize(10L);
        cacheBuilder.expireAfterWrite(60, TimeUnit.SECONDS);

        this.avatarBytesCache = cacheBuilder.build(new CacheLoader() {
            @Override
            public byte[] load(Object key) throws Exception {
                if (key instanceof String) {
                    byte[] bytes = null;
                    if (imageDownloadHttpUtil != null) {
                        bytes = imageDownloadHttpUtil.downloadImage((String) key);
                    } else {
                        HttpResponse response = httpUtil.get((String) key, Collections.EMPTY_MAP, Collections.EMPTY_MAP);
                        if (response.isOk()) {
                            bytes = response.getBody();
                        }
                    }
                    // Guava rejects null from a loader, so a failure is cached as emptyBytes and
                    // stays for up to 60 seconds unless refreshed.
                    if (bytes == null) return emptyBytes;
                    return bytes;
                }
                // Only URL strings are used as keys, so this branch guards against misuse.
                throw new IllegalArgumentException("key is not String!");
            }

        });
    }

    @Override
    public byte[] getAvatarPicture(Avatar avatar) {
        byte[] bytes = null;
        try {
            // Base size 64 scaled by screen height, clamped to 64..512 by calculateSize.
            int size1 = calculateSize(screenInfo.getScreenHeight());
            String avatarURL = getAvatarURL(avatar, size1);
            if (avatarURL != null) {
                if (imageDownloadHttpUtil != null) {
                    bytes = imageDownloadHttpUtil.downloadImage(avatarURL);
                } else {
                    HttpResponse response = httpUtil.get(avatarURL, Collections.EMPTY_MAP, Collections.EMPTY_MAP);
                    if (response.isOk()) {
                        bytes = response.getBody();
                    }
                }
            }
        } catch (Exception e) {
            // Ignore...
        }

        // Null when the avatar yields no URL or when the download fails or throws; all exceptions
        // are swallowed above.
        return bytes;
    }

    /**
     * Returns null for a null avatar or a null or empty avatar value; a value containing "http" is
     * returned unchanged, with no size applied.
     */
    protected String getAvatarURL(Avatar avatar, int size1) {

        if (avatar != null) {
            if (avatar.isLink())
                return avatar.getAvatar();
            if (avatar.getAvatar() != null && !avatar.getAvatar().isEmpty()) {
                String avatarURL = String.format(avatarUrlString, avatar.getAvatar(), size1);
                return avatarURL;
            }
        }
        return null;
    }

    protected static int calculateSize(int screenHeight) {
        // Integer division scales the screen height: a height of 720 gives 720*64/240 = 192 before
        // nextPowerOfTwo. The result is then kept between 64 and 512.
        int size1 = Math.max(Maths.nextPowerOfTwo((screenHeight * 64) / 240), 64);
        size1 = Math.min(size1, 512);
        return size1;
    }

    @Override
    public byte[] getAvatarPicture(Avatar avatar, int sizeAvatar) {
        // Same scaling as calculateSize but with the caller's base size, bounded by AvatarSize's
        // minimum and maximum instead of 64 and 512.
        int size1 = Math.max(Maths.nextPowerOfTwo((screenInfo.getScreenHeight() * sizeAvatar) / 240), AvatarSize.getMinSize().getSize());
        size1 = Math.min(size1, AvatarSize.getMaxSize().getSize());
        String avatarURL = getAvatarURL(avatar, size1);
        byte[] bytes;
        try {
            if (avatarURL != null) {
                bytes = (byte[]) avatarBytesCache.get(avatarURL);
                // A cached failure is returned as the empty array without rewriting, so it still
                // expires on its original schedule.
                if (bytes == emptyBytes) return bytes;
                // Rewriting the loaded value counts as a write and restarts its 60-second expiry,
                // so avatars in steady use stay cached.
                avatarBytesCache.put(avatarURL, bytes);
                return bytes;
            }
        } catch (ExecutionException e) {
            // ignore
        }
        return null;
    }

    @Override
    public byte[] getAvatarPictureUnCache(Avatar avatar, int sizeAvatar) {
        // Scales by screen width over 320 rather than by height over 240, so it can pick a
        // different size and a different cache key than getAvatarPicture.
        int size = Math.max(Maths.nextPowerOfTwo((screenInfo.getScreenWidth() * sizeAvatar) / 320), AvatarSize.getMinSize().getSize());
        size = Math.min(size, AvatarSize.getMaxSize().getSize());
        String avatarURL = getAvatarURL(avatar, size);
        if (avatarURL != null) {
            // Forces a reload of this URL, replacing a stale image or a cached failure before the
            // get below. Guava keeps the old value if the reload throws.
            avatarBytesCache.refresh(avatarURL);
            byte[] bytes;
            try {
                bytes = (byte[]) avatarBytesCache.get(avatarURL);
                if (bytes == emptyBytes) return bytes;
                avatarBytesCache.put(avatarURL, bytes);
                return bytes;
            } catch (ExecutionException e) {
                // ignore
            }
        }
        return null;
    }
}
