/*
 * Runnable that, once a top-up config exists, hides the turn timer, plays the screen-change sound
 * and shows the getNapXuGroup panel on the game stage.
 */
package com.belrotro.vgs.client.phom.libgdx.state;

class PhomGameState$16 implements Runnable {
    final PhomGameState phomGameState;

    PhomGameState$16(PhomGameState state) {
        this.phomGameState = state;
    }

    @Override
    public void run() {
        if (phomGameState.cfgTopup.get() != null) {
            phomGameState.timeLeft.hide();
            phomGameState.changeScreenSound.play();
            phomGameState.gameTableSelectState.getGameSelectState().getNapXuGroup().show(phomGameState.stage,phomGameState);
        }
    }
}
