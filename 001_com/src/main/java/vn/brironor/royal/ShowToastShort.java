/*
 * Shows the given message as a toast on the activity for Toast.LENGTH_SHORT.
 */
package vn.brironor.royal;

import android.widget.Toast;

class ShowToastShort implements Runnable {
    final GameActivity activity;
    final String message;

    ShowToastShort(GameActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
