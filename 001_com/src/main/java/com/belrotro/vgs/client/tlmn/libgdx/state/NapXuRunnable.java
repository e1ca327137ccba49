/*
 * When a topup config is present, plays the screen change sound, hides the time-left actor and
 * shows the NapXu group for this game state.
 */
package com.belrotro.vgs.client.tlmn.libgdx.state;

class NapXuRunnable implements Runnable {
    final TLMNGameState gameState;

    NapXuRunnable(TLMNGameState gameState) {
	this.gameState = gameState;
    }

    @Override public void run() {
	if (this.gameState.cfgTopup.get() != null) {
	    this.gameState.changeScreenSound.play();
	    this.gameState.timeLeft.hide();
	    this.gameState.gameTableSelectState.getGameSelectState().getNapXuGroup().show(this.gameState.stage, this.gameState

	    );
	}
    }
}
