/*
 * Watches for changes to system UI visibility and posts activity.volumeKeyRunnable to the
 * activity's handler whenever the fullscreen flag is absent.
 */
package vn.brironor.royal;

import android.view.View;

class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final GameActivity activity;

    SystemUiVisibilityListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSystemUiVisibilityChange(int flags) {
        // fullscreen flag was cleared
        if ((flags & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            // For example, flags 0 triggers the post, while any value that includes
            // SYSTEM_UI_FLAG_FULLSCREEN does not.
            activity.getHandler().post(activity.volumeKeyRunnable);
        }
    }
}
