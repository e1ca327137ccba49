/*
 * Runnable that opens the friend panel with the state's buddy data and then switches it to tab 1,
 * without playing any sound.
 */
package com.belrotro.vgs.client.gdx.state;

class GameSelectState$20 implements Runnable {

	final GameSelectState outer;

	GameSelectState$20(GameSelectState state) {

		outer = state;
	}

	@Override
	public void run() {
		outer.friendPanelActor.show(outer.stage, outer.buddies, outer.buddiesReceive, outer.userMessages, outer.friendInfo);
		outer.friendPanelActor.setTab(1);
	}
}
