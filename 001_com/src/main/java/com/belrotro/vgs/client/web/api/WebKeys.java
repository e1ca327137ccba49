package com.belrotro.vgs.client.web.api;

/**
 * It's constants define game web params for changing password
 */
public class WebKeys {
    /**
     * Keys read by the change-password call. Both sides must use these exact strings.
     */
    public static final String CURRENT_PASSWORD = "cp";
    public static final String NEW_PASSWORD = "np";
}
