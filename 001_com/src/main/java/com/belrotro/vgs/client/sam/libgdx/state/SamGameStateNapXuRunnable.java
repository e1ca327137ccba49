/*
 * When a top-up config is present, hides timeLeft, plays the screen-change sound and shows the
 * NapXu group on the stage. Otherwise it does nothing.
 */
package com.belrotro.vgs.client.sam.libgdx.state;

class SamGameStateNapXuRunnable implements Runnable {
    final SamGameState gameState;

    SamGameStateNapXuRunnable(SamGameState gameState) {

        this.gameState = gameState;
    }


    public void run() {

        if (gameState.cfgTopup.get() != null) {
            gameState.timeLeft.hide();
            gameState.changeScreenSound.play();
            gameState.gameTableSelectState.getGameSelectState().getNapXuGroup().show(gameState.stage, gameState);
        }
    }
}
