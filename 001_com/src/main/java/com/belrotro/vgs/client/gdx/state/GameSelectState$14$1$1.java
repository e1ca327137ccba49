/*
 * Purchase-data callback that forwards each item id and receipt it receives to the server as a
 * Google charge request through the state's common command.
 */
package com.belrotro.vgs.client.gdx.state;

import com.belrotro.vgs.client.api.IAPPurchase$PurcharseDataCallBack;

class GameSelectState$14$1$1 implements IAPPurchase$PurcharseDataCallBack {

	GameSelectState$14$1$1(GameSelectState$14$1 owner) {
		parent = owner;
	}

	@Override
	public void getData(String itemId, String receiptData) {
		parent.parent.outer.commonCommand.googleCharge(itemId, receiptData);
	}

	final GameSelectState$14$1 parent;
}
