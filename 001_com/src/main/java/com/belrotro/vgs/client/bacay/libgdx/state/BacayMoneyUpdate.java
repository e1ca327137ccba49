/*
 * Runnable that turns a card billing result into a Receipt and applies it to the seated hand of
 * the user named in it.
 */
package com.belrotro.vgs.client.bacay.libgdx.state;

import com.belrotro.vgs.client.charging.domain.Receipt;
import com.belrotro.vgs.client.core.billing.CardBillingResult;
import com.belrotro.vgs.client.gdx.actor.hand.AbstractHandActor;
import com.belrotro.vgs.common.api.BalanceSequence;

class BacayMoneyUpdate implements Runnable {
    final BacayGameState gameState;

    final CardBillingResult result;

    BacayMoneyUpdate(BacayGameState gameState, CardBillingResult result) {
        this.gameState = gameState;
        this.result = result;
    }

    @Override
    public void run() {
        // The receipt carries the username, balance, amount, sequence and reason, copied field by
        // field from the result.
        Receipt receipt = new Receipt(result.getUsername(), result.getBalance(), result.getAmount(), result.getSequence(), result.getReason());
        new BalanceSequence(receipt.getBalance(), receipt.getSequence());
        // If no hand at the table has that username, the update is dropped.
        AbstractHandActor user = gameState.findByName(receipt.getUsername());
        if (user != null) {
            user.money(receipt);
        }
    }
}
