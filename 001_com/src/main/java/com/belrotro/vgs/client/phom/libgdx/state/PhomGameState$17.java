/*
 * Runnable that checks the main hand's continue and ready flags, together with its owner flag and
 * the selfPending field, on the shared game state.
 */
package com.belrotro.vgs.client.phom.libgdx.state;

class PhomGameState$17 implements Runnable {
    final PhomGameState phomGameState;

    PhomGameState$17(PhomGameState state) {
        this.phomGameState = state;
    }

    @Override
    public void run() {
        if (!phomGameState.mainHand.isContinue() && !phomGameState.mainHand.isOwner() && phomGameState.selfPending == null) {
        }
        if (!phomGameState.mainHand.isReady() && !phomGameState.mainHand.isOwner() && phomGameState.selfPending == null) {
        }
    }
}
