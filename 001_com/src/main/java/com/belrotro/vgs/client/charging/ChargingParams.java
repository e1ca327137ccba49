/*
 * Holds the short string keys under which user id, user name, sequence, balance and amount values
 * are passed.
 */
package com.belrotro.vgs.client.charging;

public class ChargingParams {

    public static final String USER_ID_PARAM = "ui";
    public static final String USER_NAME_PARAM = "un";

    public static final String USER_SEQUENCE_PARAM = "sq";
    public static final String USER_BALANCE_PARAM = "bl";

    public static final String AMOUNT_PARAM = "a";

}
