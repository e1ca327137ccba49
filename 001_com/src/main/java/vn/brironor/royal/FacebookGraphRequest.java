/*
 * Posts a feed entry to Facebook with the three values. run() first creates the activity's shared
 * GraphApi for appId if it is missing, then asks the activity to open a session. It posts only if
 * the active Session is already open at that moment, and any posting error is shown through
 * activity.showError.
 */
package vn.brironor.royal;

import android.util.Log;

import com.easy.facebook.android.apicall.GraphApi;
import com.easy.facebook.android.facebook.Facebook;
import com.facebook.Session;

class FacebookGraphRequest implements Runnable {

    final GameActivity activity;
    final String appId;
    final String value1;
    final String value2;
    final String value3;

    FacebookGraphRequest(GameActivity activity, String appId, String value1, String value2, String value3) {
        this.activity = activity;
        this.appId = appId;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
    }

    @Override
    public void run() {
        // The GraphApi is built once and then reused by later requests.
        if (this.activity.graphApi == null) {
            Facebook facebook = new Facebook(appId);
            this.activity.graphApi = new GraphApi(facebook);
        }

        this.activity.openFacebookSession(appId);

        Session session = Session.getActiveSession();

        // If there is no session or it is not yet open, nothing is posted and run() simply
        // returns.
        if (session != null && session.isOpened()) {
            Log.v("VM", "Session ready for use:" + session);

            try {
                activity.postFeed(value1, value2, value3);
            } catch (Exception e) {
                activity.showError(e.getMessage());
            }
        }
    }
}
