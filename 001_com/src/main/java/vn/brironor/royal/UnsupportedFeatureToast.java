/*
 * Shows a long toast saying this device lacks the feature; like any toast it must run on a Looper
 * thread.
 */
package vn.brironor.royal;

import android.widget.Toast;

class UnsupportedFeatureToast implements Runnable {
	final GameActivity activity;

	UnsupportedFeatureToast(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Toast.makeText(this.activity, "Thiết bị của bạn không có chức năng này.", Toast.LENGTH_LONG).show();
	}
}
