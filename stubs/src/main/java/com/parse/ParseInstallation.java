package com.parse;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the Parse installation of this device: an installation id kept in the
 * application's preferences once saved. Nothing is sent to a Parse server.
 */
public class ParseInstallation {
    private static ParseInstallation current;
    /**
     * New in each process and never read back, while real Parse keeps one id per device.
     */
    private final String installationId = UUID.randomUUID().toString();

    public static synchronized ParseInstallation getCurrentInstallation() {
        if (current == null) {
            current = new ParseInstallation();
        }
        return current;
    }

    public void saveInBackground() {
        Context context = Parse.applicationContext;
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences("com.parse", Context.MODE_PRIVATE);
            preferences.edit().putString("installationId", installationId).apply();
        }
    }
}
