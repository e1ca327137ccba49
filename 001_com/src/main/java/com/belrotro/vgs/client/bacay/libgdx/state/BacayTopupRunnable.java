/*
 * Runnable that, when a top-up config is present, plays the change-screen sound, hides the timer
 * and shows the top-up group, without checking the individual payment channels.
 */
package com.belrotro.vgs.client.bacay.libgdx.state;

class BacayTopupRunnable implements Runnable {
    final BacayGameState gameState;

    BacayTopupRunnable(BacayGameState gameState) {
        this.gameState = gameState;
    }

    @Override
    public void run() {
        if (gameState.cfgTopup.get() != null) {
            gameState.changeScreenSound.play();
            gameState.timeLeft.hide();
            gameState.gameTableSelectState.getGameSelectState().getNapXuGroup().show(gameState.stage, gameState);
        }
    }
}
