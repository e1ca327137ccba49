/*
 * Shows the given message as a toast on the activity for Toast.LENGTH_LONG.
 */
package vn.brironor.royal;

import android.widget.Toast;

class ShowToastLong implements Runnable {
    final GameActivity activity;
    final String message;

    ShowToastLong(GameActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
