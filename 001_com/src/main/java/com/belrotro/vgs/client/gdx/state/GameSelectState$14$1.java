/*
 * Opens the top-up panel when the top-up config allows at least one of card, SMS or in-app
 * purchase. The purchase query is started with a charge-forwarding callback before the panel is
 * shown.
 */
package com.belrotro.vgs.client.gdx.state;

class GameSelectState$14$1 implements Runnable {

	GameSelectState$14$1(GameSelectState$14 owner) {
		parent = owner;
	}

	@Override
	public void run() {
		// A null config shows a fixed notice instead; a config whose three channels are all null
		// does nothing.
		if (parent.outer.cfgTopup.get() != null) {
			if (parent.outer.cfgTopup.get().getCard() != null || parent.outer.cfgTopup.get().getSms() != null
				|| parent.outer.cfgTopup.get().getIap() != null) {
				parent.outer.changeScreenSound.play();
				parent.outer.googlePurchase.query(new GameSelectState$14$1$1(this));
				parent.outer.napXuGroup.show(parent.outer.stage, parent.outer);
			}
		} else {
			parent.outer.loadingActor.showLoading(parent.outer.getStage(), "Phiên bản không hỗ trợ tình năng nạp xu.", 2);
		}
	}

	final GameSelectState$14 parent;
}
