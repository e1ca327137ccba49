/*
 * Sends a Facebook invite or request for the activity. It creates the activity's GraphApi on first
 * use and keeps it there, then opens a session for appId. Only if the active session is open at
 * that point does it call sendInviteRequest with the action, friends and count.
 */
package vn.brironor.royal;

import android.util.Log;

import com.easy.facebook.android.apicall.GraphApi;
import com.easy.facebook.android.facebook.Facebook;
import com.facebook.Session;

import java.util.List;

class FacebookShareTask implements Runnable {
	final GameActivity activity;
	final String appId;
	final String action;
	final List friends;
	final int count;

	FacebookShareTask(GameActivity activity, String appId, String action, List friends, int count) {
		this.activity = activity;
		this.appId = appId;
		this.action = action;
		this.friends = friends;
		this.count = count;
	}

	@Override
	public void run() {

		if (this.activity.graphApi == null) {
			Facebook facebook = new Facebook(this.appId);
			this.activity.graphApi = new GraphApi(facebook);
		}
		this.activity.openFacebookSession(this.appId);

		Session session = Session.getActiveSession();

		if ((session != null) && (session.isOpened())) {
			Log.v("VM", "Session ready for use:" + session);
			try {
				this.activity.sendInviteRequest(this.action, this.friends, this.count);
				
			} catch (Exception ex) {
				// Any failure while sending reaches the user only as its message, through
				// showError.
				this.activity.showError(ex.getMessage());
			}
		}
	}
}
