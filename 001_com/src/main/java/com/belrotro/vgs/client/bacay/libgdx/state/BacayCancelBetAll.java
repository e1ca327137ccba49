/*
 * Runnable that stops all running actions on the info image and then cancels the bet on every hand
 * in clockwise order.
 */
package com.belrotro.vgs.client.bacay.libgdx.state;

import com.belrotro.vgs.client.bacay.libgdx.hand.BacayAbstractHandActor;

import java.util.List;

class BacayCancelBetAll implements Runnable {
    final BacayGameState gameState;

    BacayCancelBetAll(BacayGameState gameState) {
        this.gameState = gameState;
    }

    @Override
    public void run() {
        gameState.infoImg.clearActions();
        for (BacayAbstractHandActor user : (List<BacayAbstractHandActor>) gameState.clockWiseHands) {
            user.cancelBet();
        }
    }
}
