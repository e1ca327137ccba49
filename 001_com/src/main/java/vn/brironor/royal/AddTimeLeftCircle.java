/*
 * Replaces the activity's circular countdown view with a new one placed from the constructor
 * values. run() detaches any attached old circle from activity.layout, builds a new
 * TimeLeftCircle, gives it RelativeLayout params, a duration and a ratio, starts it and adds it to
 * the layout. It reads and writes the timeLeftCircle and layout fields on GameActivity, which the
 * hide, show and remove runnables also use.
 */
package vn.brironor.royal;

import android.util.Log;
import android.widget.RelativeLayout;

import vn.brironor.v1102.views.TimeLeftCircle;

class AddTimeLeftCircle implements Runnable {
    final GameActivity activity;
    final int width;
    final int height;
    final int leftMargin;
    final int topMargin;
    final long duration;
    final float ratio;

    AddTimeLeftCircle(GameActivity activity, int width, int height, int leftMargin, int topMargin, long duration, float ratio) {
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
        this.duration = duration;
        this.ratio = ratio;
    }

    @Override
    public void run() {
        try {
            Log.d("RoyalActivity", "timeLeftCircle:" + activity.timeLeftCircle);
            // An old circle that was never attached is simply replaced; only an attached one needs
            // removeView first.
            if (activity.timeLeftCircle != null && activity.timeLeftCircle.getParent() != null) {
                if (activity.layout != null) {
                    activity.layout.removeView(activity.timeLeftCircle);
                }
                activity.timeLeftCircle = null;
            }

            activity.timeLeftCircle = new TimeLeftCircle(activity);
            if (activity.timeLeftCircle.getParent() == null) {

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
                lp.leftMargin = leftMargin;
                lp.topMargin = topMargin;

                activity.timeLeftCircle.setLayoutParams(lp);
                activity.timeLeftCircle.setDuration(duration);
                activity.timeLeftCircle.start();
                // The ratio is set after start(), so it applies to a countdown that is already
                // running.
                activity.timeLeftCircle.setRatio(ratio);

                // Without a layout, the circle is still created, started and stored in the field,
                // but it is never shown.
                if (activity.layout != null) {
                    activity.layout.addView(activity.timeLeftCircle);
                }

                Log.d("RoyalActivity", "Add Circle TimeLeft DONE" + activity.timeLeftCircle);
            }
        } catch (Exception ex) {
        }
    }
}
