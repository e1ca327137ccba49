/*
 * Logs at error level and calls activity.restoreImmersiveMode().
 */
package vn.brironor.royal;

import android.util.Log;

class HideUi implements Runnable {
    final GameActivity activity;

    HideUi(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.e("HIDING", "hide");
        activity.restoreImmersiveMode();
    }
}
