package com.parse;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Parse's push service: remembers the activity that a push opens by default.
 */
public class PushService {
    static Class<? extends Activity> defaultPushCallback;

    public static void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
        defaultPushCallback = cls;
    }
}
