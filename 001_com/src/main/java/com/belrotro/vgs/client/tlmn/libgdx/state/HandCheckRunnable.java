/*
 * Checks the game state's main hand in two separate conditions: not continuing, then not ready,
 * each with the hand not the owner and no pending self entry.
 */
package com.belrotro.vgs.client.tlmn.libgdx.state;

class HandCheckRunnable implements Runnable {
    final TLMNGameState gameState;

    HandCheckRunnable(TLMNGameState gameState) {
	this.gameState = gameState;
    }

    @Override public void run() {
	if (!this.gameState.mainHand.isContinue() && !this.gameState.mainHand.isOwner() && this.gameState.seftPending == null) {
	}
	if (!this.gameState.mainHand.isReady() && !this.gameState.mainHand.isOwner() && this.gameState.seftPending == null) {
	}
    }
}
