/*
 * Runnable that builds a Receipt from a card-billing result and passes it to the money method of
 * the hand actor whose name matches the paying user.
 */
package com.belrotro.vgs.client.phom.libgdx.state;

import com.belrotro.vgs.client.charging.domain.Receipt;
import com.belrotro.vgs.client.core.billing.CardBillingResult;
import com.belrotro.vgs.client.gdx.actor.hand.AbstractHandActor;

class PhomGameState$15 implements Runnable {
    final CardBillingResult result;

    final PhomGameState phomGameState;

    PhomGameState$15(PhomGameState state, CardBillingResult result) {
        this.phomGameState = state;
        this.result = result;
    }

    @Override
    public void run() {
        final Receipt receipt = new Receipt(result.getUsername(), result.getBalance(), result.getAmount(), result.getSequence(), result.getReason());
        // findByName searches the table's hands by username.
        final AbstractHandActor hand = phomGameState.findByName(receipt.getUsername());
        // If no seat at the table belongs to that user, the receipt is dropped without any effect.
        if (null != hand) {
            hand.money(receipt);
        }
    }
}
