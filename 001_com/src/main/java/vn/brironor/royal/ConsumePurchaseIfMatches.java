/*
 * Consumes the purchase stored in activity.purchase, but only when both its SKU and its token
 * match the given values, ignoring case. The result goes to activity.consumeListener.
 */
package vn.brironor.royal;

class ConsumePurchaseIfMatches implements Runnable {

    final GameActivity activity;
    final String sku;
    final String token;

    ConsumePurchaseIfMatches(GameActivity activity, String sku, String token) {
        this.activity = activity;
        this.sku = sku;
        this.token = token;
    }

    @Override
    public void run() {
        // Both checks must pass: a matching SKU with a different token skips consumption.
        if (activity.purchase.getSku().equalsIgnoreCase(sku)
                && activity.purchase.getToken().equalsIgnoreCase(token)) {
            activity.iabHelper.consumeAsync(activity.purchase, activity.consumeListener);
        }
    }
}
