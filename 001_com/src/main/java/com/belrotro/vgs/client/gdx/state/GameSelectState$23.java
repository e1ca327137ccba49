/*
 * Runnable that applies a card billing result to the player's money. It builds a receipt, turns
 * the receipt's balance and sequence into a BalanceSequence, and writes that to the stored avatar,
 * the user info avatar and both balance displays.
 */
package com.belrotro.vgs.client.gdx.state;

import com.belrotro.vgs.client.charging.domain.Receipt;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.core.billing.CardBillingResult;
import com.belrotro.vgs.common.api.BalanceSequence;

class GameSelectState$23 implements Runnable {

	final GameSelectState outer;
	final CardBillingResult result;

	GameSelectState$23(GameSelectState state , CardBillingResult result) {

		outer = state;
		this.result = result;
	}

	@Override
	public void run() {
		Avatar avatar = outer.avatarQuery.get();
		
		Receipt receipt = new Receipt(result.getUsername(), result.getBalance(), result.getAmount(),
				result.getSequence(), result.getReason());
		BalanceSequence sequence = new BalanceSequence(receipt.getBalance(), receipt.getSequence());
        avatar.setMoney(sequence);
        // The changed avatar is put back into avatarQuery, so later reads of the store see the new
        // balance.
        outer.avatarQuery.put(avatar);
        outer.userInfo.getAvatar().getAvatar().setMoney(sequence);
        outer.userInfo.setMoney(sequence.getBalance());
		
        
        outer.userDetailInfoGroup.setMoney(sequence.getBalance());
		
	}
}
