/*
 * Posts the table money as the hand's bet, deals it the given cards, then shows the main hand's
 * bet options at minRaise.
 */
package com.belrotro.vgs.client.lieng.libgdx.state;

import com.belrotro.vgs.client.lieng.libgdx.hand.LiengAbstractHandActor;

import java.util.List;

class DealCardsRunnable implements Runnable {

	final LiengAbstractHandActor uHand;
	final List cards;
	final LiengGameState outer;
	DealCardsRunnable(LiengGameState liengGameState,LiengAbstractHandActor uHand,  List cards) {
		this.outer=liengGameState;
		this.uHand=uHand;
		this.cards=cards;
	}


	public void run() {
		uHand.userBet(outer.getTableMoney());
		
		uHand.dealCards(cards);

		// Fall back to the table money when no minimum raise is set
		if (outer.minRaise == 0) {
			// For example, with minRaise 0 and table money 500, minRaise becomes 500 and the bets
			// are shown at 500.
			outer.minRaise = outer.getTableMoney();
		}
		outer.showMainHandBets(outer.minRaise);
	}
	
	
	
	
}
