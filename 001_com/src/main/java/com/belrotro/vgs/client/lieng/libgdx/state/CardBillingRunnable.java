/*
 * Applies a card billing result to the table. It copies the result's username, balance, amount,
 * sequence and reason into a Receipt, looks up the hand actor for that username and passes it the
 * receipt.
 */
package com.belrotro.vgs.client.lieng.libgdx.state;

import com.belrotro.vgs.client.charging.domain.Receipt;
import com.belrotro.vgs.client.core.billing.CardBillingResult;
import com.belrotro.vgs.client.gdx.actor.hand.AbstractHandActor;
import com.belrotro.vgs.common.api.BalanceSequence;

class CardBillingRunnable implements Runnable {

	final CardBillingResult result;
	final LiengGameState outer;

	CardBillingRunnable(LiengGameState outer,CardBillingResult result) {
		this.outer=outer;
		this.result=result;
	}
	public void run() {
		Receipt receipt = new Receipt(result.getUsername(), result.getBalance(),
				result.getAmount(), result.getSequence(), result.getReason());

		BalanceSequence temp = new BalanceSequence(receipt.getBalance(),
				receipt.getSequence());

		// Update money for actor;
		// Current hand
		AbstractHandActor handActor = outer.findByName(receipt.getUsername());

		// When findByName returns null for the receipt's username, the result is ignored and no
		// money changes.
		if (handActor != null) {

			// Cập nhật thay đổi của money server

			handActor.money(receipt);
		}
	}
}
