/*
 * Lists the two display sizes the client supports. Each is stored as a landscape width and height
 * with its own scale ratio: 1 for 320x240 and 2 for 800x480. The portrait getters swap the two
 * stored values, and fromValues finds a constant by its landscape width and height.
 */
package com.belrotro.vgs.client.gdx.graphics;

import com.belrotro.vgs.client.api.ClientGameRTException;
import com.belrotro.vgs.client.api.graphics.DisplayResolution;

/**
 * Supported DisplayResolutions
 */
public enum SupportedDisplayResolution implements DisplayResolution {
    MEDIUM(320, 240) {
        @Override
        public float getScaleRatio() {
            return 1f;
        }
    }, HIGH(800, 480) {
        @Override
        public float getScaleRatio() {
            return 2f;
        }
    };

    @Override
    public DisplayResolution getDefault() {
        return MEDIUM;
    }

    private final int widthLandscape;
    private final int heightLandscape;

    SupportedDisplayResolution(int widthLandscape, int heightLandscape) {
        this.widthLandscape = widthLandscape;
        this.heightLandscape = heightLandscape;
    }

    /**
     * Whatever the parameter names say, they are compared with the landscape width and height;
     * callers pass portrait height, then width, which are the same numbers. If nothing matches,
     * ClientGameRTException is thrown.
     */
    public static SupportedDisplayResolution fromValues(int portraitWidth, int portraitHeight) {
        for (SupportedDisplayResolution displayResolution : values()) {
            if (displayResolution.widthLandscape == portraitWidth && displayResolution.heightLandscape == portraitHeight)
                return displayResolution;
        }
        throw new ClientGameRTException(String.format("Unable to find DisplayResolution landscape values: w{%d}, h{%d}", portraitWidth, portraitHeight));
    }

    /**
     * @return portrait height
     */
    @Override
    public int getLandscapeWidth() {
        return widthLandscape;
    }

    /**
     * @return portrait width
     */
    @Override
    public int getLandscapeHeight() {
        return heightLandscape;
    }

    /**
     * @return portrait width
     */
    @Override
    public int getPortraitWidth() {
        // Portrait width is the stored landscape height, for example 480 for HIGH.
        return heightLandscape;
    }

    /**
     * @return portrait height
     */
    @Override
    public int getPortraitHeight() {
        return widthLandscape;
    }
}
