/*
 * Runnable that shows the comment panel on the state's stage.
 */
package com.belrotro.vgs.client.gdx.state;

class GameSelectState$7$1 implements Runnable {

	GameSelectState$7$1(GameSelectState$7 owner) {
		parent = owner;
	}

	@Override
	public void run() {
		parent.outer.commentGroup.show(parent.outer.stage);
	}

	final GameSelectState$7 parent;
}
