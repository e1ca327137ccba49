/*
 * When a topup config is loaded, plays the screen-change sound, hides the timer and opens the
 * NapXu group on the stage.
 */
package com.belrotro.vgs.client.lieng.libgdx.state;

class ShowNapXuRunnable implements Runnable {

	final LiengGameState outer;
	ShowNapXuRunnable(LiengGameState outer) {
		this.outer=outer;
	}
	public void run() {
		if (outer.cfgTopup.get() != null) {
			outer.changeScreenSound.play();
			outer.timeLeft.hide();
			outer.gameTableSelectState.getGameSelectState().getNapXuGroup().show(outer.stage,outer);
		}
	}
}
