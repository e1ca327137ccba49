/*
 * Stops and detaches both countdown views from activity.layout, the rectangle first and then the
 * circle, and clears the activity fields so a later add runnable starts fresh. A view is only
 * touched when it exists, has a parent and the layout is set; otherwise its field keeps its value.
 * Any exception is swallowed, so if the rectangle step throws, the circle is left as it was.
 */
package vn.brironor.royal;

import android.util.Log;

class RemoveTimeLeftViews implements Runnable {
    final GameActivity activity;

    RemoveTimeLeftViews(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.timeLeftRectangle != null && activity.timeLeftRectangle.getParent() != null) {
                if (activity.layout != null) {
                    activity.timeLeftRectangle.stop(true);
                    activity.layout.removeView(activity.timeLeftRectangle);
                    Log.d("RoyalActivity", "Remove View Time Left");
                    // Clearing the field makes HideTimeLeftViews and ShowTimeLeftViews skip the
                    // removed view.
                    activity.timeLeftRectangle = null;
                }
            }

            if (activity.timeLeftCircle != null && activity.timeLeftCircle.getParent() != null) {
                if (activity.layout != null) {
                    activity.timeLeftCircle.stop(true);
                    activity.layout.removeView(activity.timeLeftCircle);
                    Log.d("RoyalActivity", "Remove View Circle Time Left");
                    activity.timeLeftCircle = null;
                }
            }
        } catch (Exception ex) {
        }
    }
}
