/*
 * Does the same stop, detach and clear steps as RemoveTimeLeftViews, but for the circle before the
 * rectangle. Each view is handled only when it exists, has a parent and activity.layout is set.
 * Because both steps share one catch that ignores exceptions, a failure while removing the circle
 * leaves the rectangle in place.
 */
package vn.brironor.royal;

import android.util.Log;

class RemoveTimeLeftViewsCircleFirst implements Runnable {
    final GameActivity activity;

    RemoveTimeLeftViewsCircleFirst(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.timeLeftCircle != null && activity.timeLeftCircle.getParent() != null) {
                if (activity.layout != null) {
                    activity.timeLeftCircle.stop(true);
                    activity.layout.removeView(activity.timeLeftCircle);
                    Log.d("RoyalActivity", "Remove View Circle Time Left");
                    // With the field cleared, the hide and show runnables skip this view, and the
                    // next AddTimeLeftCircle has no old circle to remove.
                    activity.timeLeftCircle = null;
                }
            }
            if (activity.timeLeftRectangle != null && activity.timeLeftRectangle.getParent() != null) {
                if (activity.layout != null) {
                    activity.timeLeftRectangle.stop(true);
                    activity.layout.removeView(activity.timeLeftRectangle);
                    Log.d("RoyalActivity", "Remove View Time Left");
                    activity.timeLeftRectangle = null;
                }
            }
        } catch (Exception ex) {
        }
    }
}
