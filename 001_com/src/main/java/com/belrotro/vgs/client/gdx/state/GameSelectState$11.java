/*
 * Click listener that reopens the notification panel with the announcements already stored in
 * outer.messages, passing the state as the panel's owner.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class GameSelectState$11 extends ClickListener {

	final GameSelectState outer;

	GameSelectState$11(GameSelectState state) {
	
		outer = state;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		outer.notifyGroup.show(outer.stage, outer.messages, outer);
	}

}
