/*
 * Click listener that opens the settings panel on the state's stage.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class GameSelectState$17 extends ClickListener {

	final GameSelectState outer;

	GameSelectState$17(GameSelectState state) {
	
		outer = state;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		outer.settingGroup.show(outer.stage);
	}

}
