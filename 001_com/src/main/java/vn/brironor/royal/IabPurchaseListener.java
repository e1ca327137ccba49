/*
 * Handles the end of a purchase flow. A failure is reported through activity.showError, and a
 * success for activity.productId is stored in activity.purchase.
 */
package vn.brironor.royal;

import android.util.Log;

import com.android.iap.util.IabHelper;
import com.android.iap.util.IabResult;
import com.android.iap.util.Purchase;

class IabPurchaseListener implements IabHelper.OnIabPurchaseFinishedListener {
    final GameActivity activity;

    IabPurchaseListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIabPurchaseFinished(IabResult result,
                                      Purchase purchase) {
        if (result.isFailure()) {
            // Handle error
            activity.showError("Error purchasing: " + result);
        } else if (purchase.getSku().equals(activity.productId)) {
            Log.d("RoyalActivity", "Purchase successful.");
            // The stored purchase is what ConsumePurchaseIfMatches later checks by SKU and token.
            activity.purchase = purchase;
        }
    }
}
