/*
 * Runnable that checks the main hand's continue, owner and visibility flags on the game state.
 */
package com.belrotro.vgs.client.lieng.libgdx.state;

class MainHandCheckRunnable implements Runnable {

	final LiengGameState outer;
	MainHandCheckRunnable(LiengGameState outer) {
		this.outer=outer;
	}
	public void run() {
		if (outer.mainHand.isContinue() == false
				&& outer.mainHand.isOwner() == false
				&& outer.mainHand.isVisible()) {
		}
	}
}
