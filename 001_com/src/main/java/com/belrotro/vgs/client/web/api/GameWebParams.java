package com.belrotro.vgs.client.web.api;

/**
 * It's constants define game web params
 */
public class GameWebParams {
    /**
     * Short request parameter names. Sender and reader must use these exact strings.
     */
    public static final String MOBILE_PARAM = "m";
    public static final String GENDER_PARAM = "g";
}
