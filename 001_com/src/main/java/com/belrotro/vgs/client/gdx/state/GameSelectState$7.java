/*
 * Click listener that defers opening the comment panel to a stage action, so the panel is shown on
 * the next stage update rather than inside the click.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class GameSelectState$7 extends ClickListener {

	GameSelectState$7(GameSelectState state) {

		outer = state;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		outer.stage.addAction(Actions.run(new GameSelectState$7$1(this)));
	}

	final GameSelectState outer;
}
