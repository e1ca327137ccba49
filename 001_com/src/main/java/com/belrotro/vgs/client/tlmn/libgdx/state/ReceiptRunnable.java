/*
 * Turns a card billing result into a Receipt built from its username, balance, amount, sequence
 * and reason. It then passes the receipt to the money method of the hand actor with the same
 * username.
 */
package com.belrotro.vgs.client.tlmn.libgdx.state;

import com.belrotro.vgs.client.charging.domain.Receipt;
import com.belrotro.vgs.client.core.billing.CardBillingResult;
import com.belrotro.vgs.client.gdx.actor.hand.AbstractHandActor;

class ReceiptRunnable implements Runnable {
    final TLMNGameState gameState;
    final CardBillingResult result;

    ReceiptRunnable(TLMNGameState gameState, CardBillingResult result) {
	this.gameState = gameState;
	this.result = result;
    }

    @Override public void run() {
	Receipt receipt = new Receipt(this.result.getUsername(), this.result.getBalance(), this.result.getAmount(), this.result.getSequence(), this.result.getReason());
	AbstractHandActor handActor = this.gameState.findByName(receipt.getUsername());
	// Results for a username with no hand at the table are dropped.
	if (handActor != null) {
	    handActor.money(receipt);
	}
    }
}
