/*
 * Deferred step the stage runs after the profile fields are filled: it plays the popup sound and
 * shows the user detail panel.
 */
package com.belrotro.vgs.client.gdx.state;

class GameSelectState$13$1 implements Runnable {

	GameSelectState$13$1(GameSelectState$13 owner) {
		parent = owner;
	}

	@Override
	public void run() {
		parent.outer.popupSound.play();
		parent.outer.userDetailInfoGroup.show(parent.outer.stage);
	}

	final GameSelectState$13 parent;
}
