/*
 * Runnable that opens betting for the eligible hands in clockwise order.
 */
package com.belrotro.vgs.client.bacay.libgdx.state;

import com.belrotro.vgs.client.bacay.libgdx.hand.BacayAbstractHandActor;

import java.util.List;

class BacayStartBetAll implements Runnable {
    final BacayGameState gameState;

    BacayStartBetAll(BacayGameState gameState) {
        this.gameState = gameState;
    }

    @Override
    public void run() {
        for (BacayAbstractHandActor user : (List<BacayAbstractHandActor>) gameState.clockWiseHands) {
            // Betting starts only while a visible main hand exists that is not chuong, and only
            // for hands that have an avatar and are not chuong. With a null main hand, no hand
            // starts.
            if (gameState.mainHand != null && !gameState.mainHand.isChuong() && user.getAvatar() != null && !user.isChuong() && gameState.mainHand.isVisible()) {
                user.startBet();
            }
        }
    }
}
