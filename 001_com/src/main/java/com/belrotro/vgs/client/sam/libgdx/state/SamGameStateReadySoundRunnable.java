/*
 * Plays the ready sound only when the main hand is neither continuing nor the table owner. The
 * isReady check that follows has no effect.
 */
package com.belrotro.vgs.client.sam.libgdx.state;

class SamGameStateReadySoundRunnable implements Runnable {
    final SamGameState gameState;

    SamGameStateReadySoundRunnable(SamGameState gameState) {

        this.gameState = gameState;
    }


    public void run() {
        if (!gameState.mainHand.isContinue()) {
            if (!gameState.mainHand.isOwner()) {
                gameState.readySound.play();
            }
        }

        if (!gameState.mainHand.isReady())
            if (!gameState.mainHand.isOwner()) {

            }

    }
}
