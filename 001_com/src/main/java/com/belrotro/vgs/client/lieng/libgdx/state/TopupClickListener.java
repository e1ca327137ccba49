/*
 * On click, plays the change-screen sound, pushes the timer back and opens the NapXu group, but
 * only when topup is configured.
 */
package com.belrotro.vgs.client.lieng.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.core.topup.TopupConfig;

class TopupClickListener extends ClickListener {

	final LiengGameState outer;
	TopupClickListener(com.belrotro.vgs.client.lieng.libgdx.state.LiengGameState lienggamestate) {
		super();
		outer = lienggamestate;
	}
	public void clicked(InputEvent inputevent, float f, float f1) {
		// Requires a loaded TopupConfig with at least one of card, SMS or IAP set. With a config
		// whose three entries are all null, the click does nothing.
		if (outer.cfgTopup.get() != null && (((TopupConfig)outer.cfgTopup.get()).getCard() != null || 
				((TopupConfig)outer.cfgTopup.get()).getSms() != null || ((TopupConfig)outer.cfgTopup.get()).getIap() != null)) {
			outer.changeScreenSound.play();
			outer.timeLeft.toBack();
			outer.gameTableSelectState.getGameSelectState().getNapXuGroup().show(outer.stage, outer.timeLeft,outer);
		}
	}
}
