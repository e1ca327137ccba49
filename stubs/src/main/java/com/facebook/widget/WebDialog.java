package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;

/**
 * Stand-in for the Facebook SDK 3 web dialog (feed, app requests). Facebook cannot be reached
 * here, so a shown dialog closes without posting or sending anything: the listener gets a
 * cancellation on the main looper, as when the user closes the dialog.
 */
public class WebDialog {
    private final String action;
    private final OnCompleteListener listener;

    public WebDialog(Context context, String action, Bundle parameters, OnCompleteListener listener) {
        this.action = action;
        this.listener = listener;
    }

    public void show() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(null, new FacebookOperationCanceledException("Dialog " + action + " closed"));
                }
            }
        });
    }

    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }
}
