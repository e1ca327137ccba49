/*
 * Runnable that checks whether the main hand has not continued, is not the owner and is visible;
 * mainHand must be set before it runs.
 */
package com.belrotro.vgs.client.bacay.libgdx.state;

class BacayMainHandCheck implements Runnable {
    final BacayGameState gameState;

    BacayMainHandCheck(BacayGameState gameState) {
        this.gameState = gameState;
    }

    @Override
    public void run() {
        if (!gameState.mainHand.isContinue() && !gameState.mainHand.isOwner() && gameState.mainHand.isVisible()) {
        }
    }
}
