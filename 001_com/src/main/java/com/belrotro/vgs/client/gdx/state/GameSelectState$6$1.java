/*
 * Runnable that shows the forum panel on the state's stage.
 */
package com.belrotro.vgs.client.gdx.state;

class GameSelectState$6$1 implements Runnable {

	GameSelectState$6$1(GameSelectState$6 owner) {
		parent = owner;
	}

	@Override
	public void run() {
		parent.outer.forumGroup.show(parent.outer.stage);
	}

	final GameSelectState$6 parent;
}
