/*
 * Opens the cash-out panel when the top-up config has a card, SMS or cash-out entry. A null config
 * shows a fixed notice instead, and a config with all three entries null does nothing.
 */
package com.belrotro.vgs.client.gdx.state;

class GameSelectState$15$1 implements Runnable {

	final GameSelectState$15 parent;

	GameSelectState$15$1(GameSelectState$15 owner) {
		parent = owner;
	}

	@Override
	public void run() {
		if (parent.outer.cfgTopup.get() != null) {
			if (parent.outer.cfgTopup.get().getCard() != null || parent.outer.cfgTopup.get().getSms() != null
				|| parent.outer.cfgTopup.get().getCashOut() != null) {
				parent.outer.changeScreenSound.play();
				parent.outer.cashOutGroup.show(parent.outer.stage, parent.outer);
			}
		} else {
			parent.outer.loadingActor.showLoading(parent.outer.getStage(), "Phiên bản không hỗ trợ tình năng đổi thưởng.",2);
		}
	}
}
