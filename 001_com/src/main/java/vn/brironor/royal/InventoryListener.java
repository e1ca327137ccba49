/*
 * Handles the in-app inventory query. If the helper still exists and the query succeeded, it
 * checks gold products numbered 6 to 9 in turn. The first verified purchase's signature and
 * original JSON go to purchaseDataCallBack.
 */
package vn.brironor.royal;

import android.util.Log;

import com.android.iap.util.IabHelper;
import com.android.iap.util.IabResult;
import com.android.iap.util.Inventory;

class InventoryListener implements IabHelper.QueryInventoryFinishedListener {
	final GameActivity activity;

	InventoryListener(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
		Log.d("RoyalActivity", "Query inventory finished.");

		if ((this.activity.iabHelper != null)) {
			if (result.isFailure()){
				this.activity.showError("Failed to query inventory: " + result);
				return;
			}
			Log.d("RoyalActivity", "Query inventory was successful.");

			// Each lookup overwrites activity.purchase, so after a loop with no verified match it
			// holds the lookup for index 9, possibly null. A match returns early and skips the
			// final log.
			for (int i = 6; i < 10; i++) {
				this.activity.purchase = inventory.getPurchase(this.activity.goldProductId + i);
				if (this.activity.purchase != null && this.activity.verifyPurchase(this.activity.purchase)) {
					Log.d("RoyalActivity", "Purchase state: " + this.activity.purchase.getPurchaseState());
					if (this.activity.purchaseDataCallBack != null) {
						this.activity.purchaseDataCallBack.getData(this.activity.purchase.getSignature(), this.activity.purchase.getOriginalJson());
						Log.d("RoyalActivity", "Purchase2Server:" + this.activity.purchase.getOriginalJson());
					}
					return;
				}
			}
			Log.d("RoyalActivity", "Initial inventory query finished; enabling main UI.");
		}
	}
}
