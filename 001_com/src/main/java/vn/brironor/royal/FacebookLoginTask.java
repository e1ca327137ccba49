/*
 * Creates a new FBLoginManager on the activity's content view with its facebookPermissions. It
 * then loads a saved Facebook login if one exists, or starts a fresh login otherwise.
 */
package vn.brironor.royal;

import com.easy.facebook.android.facebook.FBLoginManager;

class FacebookLoginTask implements Runnable {
    final GameActivity activity;

    FacebookLoginTask(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Each run replaces activity.loginManager with a new instance.
        activity.loginManager = new FBLoginManager(activity, android.R.id.content,
                "YOUR_FACEBOOK_APP_ID", activity.facebookPermissions);

        if (activity.loginManager.existsSavedFacebook()) {
            activity.loginManager.loadFacebook();
        } else {
            activity.loginManager.login();
        }
    }
}
