/*
 * Click listener that shows a loading dialog, asks the server for the buddy list, and sets
 * outer.isClickFriend to mark the request as coming from this click.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class GameSelectState$16 extends ClickListener {

	final GameSelectState outer;

	GameSelectState$16(GameSelectState state) {
	
		outer = state;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		outer.progressDialog.showLoading(outer.stage, "Đang tải");
		outer.commonCommand.requestBuddyList();
		outer.isClickFriend = true;
	}

}
