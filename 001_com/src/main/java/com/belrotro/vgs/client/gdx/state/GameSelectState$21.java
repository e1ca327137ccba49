/*
 * Runnable that loads a cash-out result into the cash-out log and then opens the cash-out panel on
 * tab 2.
 */
package com.belrotro.vgs.client.gdx.state;

import com.belrotro.vgs.client.api.event.Event;
import com.belrotro.vgs.client.core.event.server.common.CashOutEvent;

class GameSelectState$21 implements Runnable {

 
	final GameSelectState outer;
	final Event event;
	
	GameSelectState$21(GameSelectState state , Event event) {
		outer = state;
		this.event = event;
	}

	@Override
	public void run() {
		// The stored event must be a CashOutEvent; any other type makes this cast throw
		// ClassCastException.
		outer.logCashOutGroup.setCashOut(((CashOutEvent) event).getCashOut());
		outer.cashOutGroup.show(outer.stage, outer);
		outer.cashOutGroup.setTab(2);

	}
}
