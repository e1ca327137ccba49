/*
 * Applies a card-billing result to the matching player's hand. It copies the result's username,
 * balance, amount, sequence and reason into a Receipt, finds the hand by that username, and passes
 * it the receipt through money.
 */
package com.belrotro.vgs.client.sam.libgdx.state;

import com.belrotro.vgs.client.charging.domain.Receipt;
import com.belrotro.vgs.client.core.billing.CardBillingResult;
import com.belrotro.vgs.client.gdx.actor.hand.AbstractHandActor;
import com.belrotro.vgs.common.api.BalanceSequence;

class SamGameStateBalanceRunnable implements Runnable {
    final SamGameState gameState;
    final CardBillingResult result;

    SamGameStateBalanceRunnable(SamGameState gameState, CardBillingResult result) {

        this.gameState = gameState;
        this.result = result;
    }

    public void run() {
        Receipt receipt = new Receipt(result.getUsername(), result.getBalance(), result.getAmount(), result.getSequence(), result.getReason());
        BalanceSequence seq = new BalanceSequence(receipt.getBalance(), receipt.getSequence());
        // findByName returns null when that user has no hand here; the receipt is then dropped
        // without effect.
        AbstractHandActor hand = gameState.findByName(receipt.getUsername());
        if (hand != null) {
            hand.money(receipt);
        }
    }
}
