package com.android.iap.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the in-app billing helper's purchase: the purchase data as the store signs it
 * (JSON with productId, purchaseToken, purchaseState) and its signature.
 */
public class Purchase {
    private final String originalJson;
    private final String signature;
    private final String sku;
    private final String token;
    private final int purchaseState;

    /**
     * Reads only productId, purchaseToken and purchaseState; the real class also reads orderId,
     * packageName, purchaseTime and developerPayload.
     */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        JSONObject json = new JSONObject(jsonPurchaseInfo);
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.sku = json.optString("productId");
        this.token = json.optString("purchaseToken");
        this.purchaseState = json.optInt("purchaseState");
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getSignature() {
        return signature;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    @Override
    public String toString() {
        return "PurchaseInfo:" + originalJson;
    }
}
