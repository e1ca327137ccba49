/*
 * Handles the result of an inventory query. A failure goes to activity.showError. On success, if
 * the inventory holds a purchase of activity.productId, that purchase is consumed at once through
 * iabHelper.consumeAsync.
 */
package vn.brironor.royal;

import android.util.Log;

import com.android.iap.util.IabHelper;
import com.android.iap.util.IabResult;
import com.android.iap.util.Inventory;

class InventoryQueryListener implements IabHelper.QueryInventoryFinishedListener {
    final GameActivity activity;

    InventoryQueryListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        if (result.isFailure()) {
            // handle error here
            activity.showError("Failed to query inventory: " + result);
        } else {
            Log.d("RoyalActivity", "Query inventory was successful.");

            // An owned product is consumed right away
            if (inventory.getPurchase(activity.productId) != null) {
                Log.d("RoyalActivity", "We have gold. Consuming it.");
                // The outcome goes to the same consumeListener that ConsumePurchaseIfMatches uses.
                activity.iabHelper.consumeAsync(inventory.getPurchase(activity.productId),
                        activity.consumeListener);
            }
        }
    }
}
