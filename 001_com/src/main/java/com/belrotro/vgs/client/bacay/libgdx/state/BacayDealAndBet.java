/*
 * Runnable that deals the stored cards to one hand. In NhatAnTat mode it also places that hand's
 * bet straight away.
 */
package com.belrotro.vgs.client.bacay.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.belrotro.vgs.bacay.core.constant.BacayGameType;
import com.belrotro.vgs.client.bacay.libgdx.hand.BacayAbstractHandActor;

import java.util.List;

class BacayDealAndBet implements Runnable {
    final BacayGameState gameState;

    final BacayAbstractHandActor uHand;

    final List cards;

    BacayDealAndBet(BacayGameState gameState, BacayAbstractHandActor uHand, List cardId) {
        this.gameState = gameState;
        this.uHand = uHand;
        this.cards = cardId;
    }

    @Override
    public void run() {
        uHand.dealCards(cards);
        // Only in NhatAnTat mode does the hand bet the table money right after dealing, and the
        // table info actor gets a forever action that sets its alpha to 0.8.
        if (gameState.bacayGameType == BacayGameType.NhatAnTat) {
            uHand.userBet(gameState.getTableMoney(), gameState.bacayGameType);
            gameState.tableInfoActor.addAction(Actions.forever(Actions.alpha(0.8f)));
        }
    }
}
