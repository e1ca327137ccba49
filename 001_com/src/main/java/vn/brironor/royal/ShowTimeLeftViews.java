/*
 * Makes existing countdown views visible again, undoing HideTimeLeftViews. Views that were never
 * created or were already removed are null and skipped, and exceptions are ignored.
 */
package vn.brironor.royal;

import android.util.Log;
import android.view.View;

class ShowTimeLeftViews implements Runnable {
    final GameActivity activity;

    ShowTimeLeftViews(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.timeLeftRectangle != null) {
                // This also overrides the INVISIBLE state that AddTimeLeftRectangle sets while
                // activity.hidden is true.
                activity.timeLeftRectangle.setVisibility(View.VISIBLE);
                Log.d("RoyalActivity", "Time Left To Font");
            }
            if (activity.timeLeftCircle != null) {
                activity.timeLeftCircle.setVisibility(View.VISIBLE);
                Log.d("RoyalActivity", "Time Left Circle To Font");
            }
        } catch (Exception ex) {
        }
    }
}
