/*
 * Plays the turn sound unless the game state's isThrow flag is set.
 */
package com.belrotro.vgs.client.sam.libgdx.state;

class SamGameStateTurnSoundRunnable implements Runnable {
    final SamGameState gameState;

    SamGameStateTurnSoundRunnable(SamGameState gameState) {

        this.gameState = gameState;
    }


    public void run() {
        if (!gameState.isThrow) gameState.turnSound.play();
    }
}
