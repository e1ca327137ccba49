/*
 * Makes whichever countdown views exist invisible without detaching or stopping them, so
 * ShowTimeLeftViews can bring them back. Null views are skipped and any exception is ignored.
 */
package vn.brironor.royal;

import android.util.Log;
import android.view.View;

class HideTimeLeftViews implements Runnable {
    final GameActivity activity;

    HideTimeLeftViews(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.timeLeftRectangle != null) {
                // INVISIBLE keeps the space the view takes in the layout, unlike GONE.
                activity.timeLeftRectangle.setVisibility(View.INVISIBLE);
                Log.d("RoyalActivity", "Time Left To Back");
            }
            if (activity.timeLeftCircle != null) {
                activity.timeLeftCircle.setVisibility(View.INVISIBLE);
                Log.d("RoyalActivity", "Time Left Circle To Back");
            }
        } catch (Exception ex) {
        }
    }
}
