/*
 * Downloads an icon whose URL is a format pattern filled with a width, and turns the asynchronous
 * HTTP call into a blocking one. getPicture clears the shared pic field and starts the request. It
 * then waits on a latch that either HTTP callback releases, and returns whatever the response
 * handler stored. Because the result goes through one instance field, overlapping calls on the
 * same instance share it.
 */
package com.belrotro.vgs.client.core.promotion;

import com.belrotro.vgs.client.api.http.HttpResponse;
import com.belrotro.vgs.client.api.http.HttpUtil;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;

public class ScreenSizeAwareHttpIconDownloader implements PromotionIconDownloader {

    private final HttpUtil httpUtil;
    byte[] pic = null;

    public ScreenSizeAwareHttpIconDownloader(HttpUtil httpUtil) {
        this.httpUtil = httpUtil;
    }

    @Override
    public byte[] getPicture(String url, int width) {
        if (url != null) {
            try {
                // The answer comes on the client's thread; the picture is returned once it is in.
                final CountDownLatch answered = new CountDownLatch(1);
                pic = null;
                httpUtil.get(getURL(url, width), Collections.<String, Object>emptyMap(), Collections.<String, String>emptyMap(), new HttpUtil.HttpOperationListener() {
                    @Override
                    public void onThrowable(Throwable t) {
                        // On failure pic stays null, so getPicture returns null.
                        answered.countDown();
                    }

                    @Override
                    public void onResponse(HttpResponse response) {
                        pic = response.getBody();
                        answered.countDown();
                    }
                });
                // Waits without a timeout; an interrupt throws InterruptedException, which the
                // catch below turns into a null result.
                answered.await();
                return pic;
            } catch (Exception e) {
            }
        }
        return null;
    }

    protected String getURL(String url, int screenDensity) {
        // The url is a String.format pattern, e.g. "icon_%d.png" with 320 gives "icon_320.png"; a
        // pattern that does not match an int throws inside getPicture's try, which then returns
        // null.
        return String.format(url, screenDensity);
    }
}
