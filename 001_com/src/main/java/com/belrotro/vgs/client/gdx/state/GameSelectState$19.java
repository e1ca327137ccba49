/*
 * Runnable that plays the popup sound and opens the friend panel with the state's buddies,
 * received requests, messages and friend info.
 */
package com.belrotro.vgs.client.gdx.state;

class GameSelectState$19 implements Runnable {

	final GameSelectState outer;

	GameSelectState$19(GameSelectState state) {
	
		outer = state;
	}

	@Override
	public void run() {

		outer.popupSound.play();
		outer.friendPanelActor.show(outer.getStage(), outer.buddies, outer.buddiesReceive, outer.userMessages, outer.friendInfo);

	}
}
