/*
 * Click listener for top-up that hands the work to a stage action, so the config check and the
 * panel display run on the next stage update rather than inside the click.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class GameSelectState$14 extends ClickListener {

	GameSelectState$14(GameSelectState state) {
		outer = state;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		outer.stage.addAction(Actions.run(new GameSelectState$14$1(this)));
	}

	final GameSelectState outer;
}
