/*
 * Sets the window's soft input mode to SOFT_INPUT_STATE_ALWAYS_HIDDEN, which keeps the soft
 * keyboard hidden when the window gains focus. Exceptions are ignored.
 */
package vn.brironor.royal;

import android.view.WindowManager;

class SetSoftInputResize implements Runnable {
    final GameActivity activity;

    SetSoftInputResize(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception ex) {
        }
    }
}
