/*
 * Shows a long toast with fixed Vietnamese text on the activity.
 */
package vn.brironor.royal;

import android.widget.Toast;

class ShowLoginSuccessToast implements Runnable {
    final GameActivity activity;

    ShowLoginSuccessToast(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, "Đăng nhập thành công...", Toast.LENGTH_LONG).show();
    }
}
