/*
 * Replaces the activity's rectangular countdown view with a new one placed from the constructor
 * values. run() detaches any attached old rectangle, builds a new TimeLeftRectangle, sets its
 * size, margins and duration, starts it, adds it to activity.layout and then picks its visibility
 * from activity.hidden. It shares the timeLeftRectangle and layout fields with the other countdown
 * runnables.
 */
package vn.brironor.royal;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import vn.brironor.v1102.views.TimeLeftRectangle;

class AddTimeLeftRectangle implements Runnable {
    final GameActivity activity;
    final boolean visible;
    final int width;
    final int height;
    final int leftMargin;
    final int topMargin;
    final long timeout;

    AddTimeLeftRectangle(GameActivity activity, boolean visible, int width, int height, int leftMargin, int topMargin, long timeout) {
        this.activity = activity;
        this.visible = visible;
        this.width = width;
        this.height = height;
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
        this.timeout = timeout;
    }

    @Override
    public void run() {
        try {
            Log.d("RoyalActivity", "TimeLeft:" + activity.timeLeftRectangle);
            // A rectangle with no parent needs no removeView; the field is overwritten below
            // either way.
            if (activity.timeLeftRectangle != null && activity.timeLeftRectangle.getParent() != null) {
                if (activity.layout != null) {
                    activity.layout.removeView(activity.timeLeftRectangle);
                }
                activity.timeLeftRectangle = null;
            }

            activity.timeLeftRectangle = new TimeLeftRectangle(activity);
            // The visible flag goes to the view's own setVisible; the Android View visibility is
            // set separately below.
            activity.timeLeftRectangle.setVisible(visible);
            if (activity.timeLeftRectangle.getParent() == null) {

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
                lp.leftMargin = leftMargin;
                lp.topMargin = topMargin;

                activity.timeLeftRectangle.setLayoutParams(lp);
                activity.timeLeftRectangle.setDuration(timeout);
                activity.timeLeftRectangle.start();

                if (activity.layout != null) {
                    activity.layout.addView(activity.timeLeftRectangle);
                }

                // A rectangle created while activity.hidden is true starts INVISIBLE and stays
                // that way until ShowTimeLeftViews runs.
                if (activity.hidden) activity.timeLeftRectangle.setVisibility(View.INVISIBLE);
                else activity.timeLeftRectangle.setVisibility(View.VISIBLE);

                Log.d("RoyalActivity", "Add TimeLeft DONE" + activity.timeLeftRectangle);
            }
        } catch (Exception ex) {
        }
    }
}
