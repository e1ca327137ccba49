/*
 * Takes an image URL and returns its bytes; callers must check the result for null.
 */
package com.belrotro.vgs.client.api.http;

/**
 * A platform's own image download; the bytes of the image, or null when it cannot be had.
 */
public interface ImageDownloadHttpUtil {

	byte[] downloadImage(String url);
}
