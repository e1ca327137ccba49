/*
 * Handles the end of in-app billing setup. A failed result is shown to the user through showError
 * and logged. Success is only logged, and only while the activity still holds its iabHelper.
 */
package vn.brironor.royal;

import android.util.Log;

import com.android.iap.util.IabHelper;
import com.android.iap.util.IabResult;

class BillingSetupListener implements IabHelper.OnIabSetupFinishedListener {
	final GameActivity activity;

	BillingSetupListener(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIabSetupFinished(IabResult result) {
		if (!result.isSuccess()) {
			this.activity.showError("Problem setting up in-app billing: " + result);
			Log.d("RoyalActivity", "In-app Billing setup failed: " + result);
			return;
		}

		if ((this.activity.iabHelper != null)) {
			Log.d("RoyalActivity", "Setup successful");
		}
	}
}
