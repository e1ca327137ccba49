/*
 * Click listener that shows a loading dialog and then opens the top-gold panel on the stage with a
 * null argument.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class GameSelectState$8 extends ClickListener {

	final GameSelectState outer;

	GameSelectState$8(GameSelectState state) {
		outer = state;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		outer.progressDialog.showLoading(outer.stage, "Đang tải");
		outer.topGoldInfoGroup.show(outer.stage, null);
	}

}
