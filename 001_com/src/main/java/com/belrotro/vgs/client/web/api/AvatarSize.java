/*
 * Lists the four square sizes an avatar picture can be asked for, with the smallest and largest as
 * fixed bounds.
 */
package com.belrotro.vgs.client.web.api;

/**
 * The square sizes, in pixels, that avatar pictures are served in.
 */
public enum AvatarSize {
    SIZE_64(64), SIZE_128(128), SIZE_256(256), SIZE_512(512);

    private final int size;

    AvatarSize(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    /**
     * Returns fixed constants rather than searching values().
     */
    public static AvatarSize getMinSize() {
        return SIZE_64;
    }

    public static AvatarSize getMaxSize() {
        return SIZE_512;
    }
}
