/*
 * Receives the outcome of consuming a purchase. Success is only logged, while a failure is
 * reported through activity.showError together with the result.
 */
package vn.brironor.royal;

import android.util.Log;

import com.android.iap.util.IabHelper;
import com.android.iap.util.IabResult;
import com.android.iap.util.Purchase;

class ConsumeListener implements IabHelper.OnConsumeFinishedListener {
    final GameActivity activity;

    ConsumeListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsumeFinished(Purchase purchase, IabResult result) {

        Log.d("RoyalActivity", "Consumption finished. Purchase: " + purchase
                + ", result: " + result);

        // No item is granted in this listener; the success branch only writes a log line.
        if (result.isSuccess()) {
            Log.d("RoyalActivity", "Consumption successful. Provisioning.");
        } else {
            activity.showError("Error while consuming: " + result);
        }
    }
}
