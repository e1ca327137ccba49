/*
 * Broadcast receiver whose onReceive does nothing, so every intent delivered to it is ignored.
 */
package vn.brironor.royal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkChangeReceiver extends BroadcastReceiver {
   
   @Override
    public void onReceive(final Context context, final Intent intent) {   
    }
}
