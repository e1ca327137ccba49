/*
 * Plays the turn sound, skipping it while the game state's isThrow flag is set.
 */
package com.belrotro.vgs.client.tlmn.libgdx.state;

class TurnSoundRunnable implements Runnable {
    final TLMNGameState gameState;

    TurnSoundRunnable(TLMNGameState gameState) {
	this.gameState = gameState;
    }

    @Override public void run() {
	if (!this.gameState.isThrow) {
	    this.gameState.turnSound.play();
	}
    }
}
