/*
 * Runnable that passes the stored card list to the given hand's dealChuong when run.
 */
package com.belrotro.vgs.client.bacay.libgdx.state;

import com.belrotro.vgs.client.bacay.libgdx.hand.BacayAbstractHandActor;

import java.util.List;

class BacayDealChuong implements Runnable {
    final BacayGameState gameState;

    final BacayAbstractHandActor uHand;

    final List cards;

    BacayDealChuong(BacayGameState gameState, BacayAbstractHandActor uHand, List cardId) {
        this.gameState = gameState;
        this.uHand = uHand;
        this.cards = cardId;
    }

    @Override
    public void run() {
        uHand.dealChuong(cards);
    }
}
