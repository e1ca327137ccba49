/*
 * Callback that receives a purchase's data string together with its sign code.
 */
package com.belrotro.vgs.client.api;

public interface IAPPurchase$PurcharseDataCallBack {

	public void getData(String data, String signCode);
}
