package com.parse;

import android.content.Context;

/**
 * Stand-in for the Parse SDK's entry point: keeps the application context and the keys it is
 * initialised with. No Parse server is reached.
 */
public class Parse {
    static Context applicationContext;
    static String applicationId;
    static String clientKey;

    public static void initialize(Context context, String applicationId, String clientKey) {
        Parse.applicationContext = context.getApplicationContext();
        Parse.applicationId = applicationId;
        Parse.clientKey = clientKey;
    }
}
