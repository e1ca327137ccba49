/*
 * Reports the screen size from Gdx.graphics and picks the display resolution for the current
 * screen from a fixed list. getResolutions turns every SupportedDisplayResolution into a
 * PublicResolution whose name is the landscape "WxH" string. getDisplayResolution hands such a
 * list to ResolutionFileResolver.choose, maps the choice back to the enum and caches it after the
 * first call.
 */
package com.belrotro.vgs.client.gdx.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.resolvers.PublicResolution;
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.gdx.graphics.SupportedDisplayResolution;

public class LibgdxScreenInfo implements ScreenInfo {

    private final PublicResolution resolutions[];

    public LibgdxScreenInfo(PublicResolution[] resolutions) {
        this.resolutions = resolutions;
    }

    @Override
    public int getScreenHeight() {
        return Gdx.graphics.getHeight();
    }

    @Override
    public int getScreenWidth() {
        return Gdx.graphics.getWidth();
    }

    @Override
    public float getWHRatio() {
        // This is float division, so a zero height gives Infinity or NaN rather than an exception.
        return (float) getScreenWidth() / (float) getScreenHeight();
    }

    /**
     * Returns 0 when places is zero or negative. Otherwise it scales by 10^places, adds 0.5 before
     * Math.round and divides back: for 1.234 and 2 places, 123.4+0.5=123.9 rounds to 124, giving
     * 1.24.
     */
    public static double round(float value, int places) {
        double result = 0;
        if (places > 0) {
            int i = 1;
            for (int j = 0; j < places; j++) {
                i *= 10;
            }
            result = (float) Math.round((value * i) + 0.5f) / i;
        }
        return result;
    }

    private SupportedDisplayResolution displayResolution;

    @Override
    public SupportedDisplayResolution getDisplayResolution() {
        if (displayResolution == null) {
            PublicResolution resolution = (PublicResolution) ResolutionFileResolver.choose(resolutions);

            // The arguments go in as landscape width, then height, because getResolutions stored
            // the landscape width as portrait height. For HIGH they are 800 and 480.
            displayResolution = SupportedDisplayResolution.fromValues(resolution.getPortraitHeight(),
                    resolution.getPortraitWidth());
        }
        return displayResolution;
    }

    public static PublicResolution[] getResolutions() {
        SupportedDisplayResolution[] displayResolutions = SupportedDisplayResolution.values();
        PublicResolution[] publicResolutions = new PublicResolution[displayResolutions.length];
        for (int i = 0; i < displayResolutions.length; i++) {
            publicResolutions[i] = new PublicResolution(displayResolutions[i].getPortraitWidth(),
                    displayResolutions[i].getPortraitHeight(),
                    displayResolutions[i].getLandscapeWidth() + "x" + displayResolutions[i].getLandscapeHeight());
        }
        return publicResolutions;
    }
}
