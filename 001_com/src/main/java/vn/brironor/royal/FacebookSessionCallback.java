/*
 * Session status callback that logs every call and makes the session the active one only once it
 * is open; the state and exception arguments are not consulted.
 */
package vn.brironor.royal;

import android.util.Log;

import com.facebook.Session;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;

class FacebookSessionCallback implements StatusCallback {
	final GameActivity activity;

	FacebookSessionCallback(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(Session session, SessionState state, Exception exception) {
		Log.d("RoyalActivity", "fbshare Migration to newer icheez state has been successful");

		if ((session != null) && (session.isOpened())) {
			Session.setActiveSession(session);
		}

	}
}
