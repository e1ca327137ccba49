package com.parse;

import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for Parse analytics: an app opened from a push is logged here, not sent.
 */
public class ParseAnalytics {
    public static void trackAppOpenedInBackground(Intent intent) {
        Log.i("com.parse.ParseAnalytics", "app opened: " + intent);
    }
}
