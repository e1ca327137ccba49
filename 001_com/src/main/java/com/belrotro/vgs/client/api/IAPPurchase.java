/*
 * In-app purchase operations: buying an item or querying, both answered through the data callback,
 * and consuming by token.
 */
package com.belrotro.vgs.client.api;

public interface IAPPurchase {
	public boolean purchaseItem(String packageName, String type,
			IAPPurchase$PurcharseDataCallBack callBack);

	public void query(IAPPurchase$PurcharseDataCallBack callBack);

	public void consumeItem(String token, String packageName);
}
