/*
 * Shows a long toast saying the avatar is loading; like any toast it must run on a Looper thread
 * such as the UI thread.
 */
package vn.brironor.royal;

import android.widget.Toast;

class AvatarLoadingToast implements Runnable {
	final GameActivity activity;

	AvatarLoadingToast(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Toast.makeText(this.activity, "Đang tải avatar ...", Toast.LENGTH_LONG).show();
	}
}
