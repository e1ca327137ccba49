/*
 * One static helper that writes the session id into a header map supplied by the caller.
 */
package com.belrotro.vgs.client.core.util;

import com.belrotro.vgs.client.api.token.Token;

import java.util.Map;

/**
 * Puts the session of a logged-in user into request headers, as the cookie the web services read.
 */
public class CookieUtil {

    private static final String SESSION_COOKIE_NAME = "JSESSIONID";

    public static void putSessionCookie(Map headers, Token token) {
        // put replaces any earlier Cookie entry rather than adding to it, so a map holding Cookie
        // a=1 ends up holding only JSESSIONID=<id>.
        headers.put("Cookie", SESSION_COOKIE_NAME + "=" + token.getSessionId());
    }
}
