/*
 * Returns the icon's bytes for the url and width directly rather than through a callback, so the
 * caller waits for them.
 */
package com.belrotro.vgs.client.core.promotion;

/**
 * The picture of a promotion icon at a width, or null.
 */
public interface PromotionIconDownloader {

    byte[] getPicture(String url, int width);
}
