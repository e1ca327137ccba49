/*
 * Opens the NapXu group on click, but only when a topup config exists and offers at least one of
 * card, SMS or in-app purchase.
 */
package com.belrotro.vgs.client.tlmn.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.core.topup.TopupConfig;

class TopupClickListener extends ClickListener {

    final TLMNGameState gameState;

    TopupClickListener(TLMNGameState gameState) {
	this.gameState = gameState;
    }

    @Override public void clicked(InputEvent event, float x, float y) {
	if (this.gameState.cfgTopup.get() != null
		&& (((TopupConfig) this.gameState.cfgTopup.get()).getCard() != null || ((TopupConfig) this.gameState.cfgTopup.get()).getSms() != null || ((TopupConfig) this.gameState.cfgTopup.get()).getIap() != null)) {
	    // Before showing the group, plays the screen change sound and sends the time-left actor to
	    // the back, then passes that actor along with the game state.
	    this.gameState.changeScreenSound.play();
	    this.gameState.timeLeft.toBack();
	    this.gameState.gameTableSelectState.getGameSelectState().getNapXuGroup().show(this.gameState.stage, this.gameState.timeLeft, this.gameState);
	}

    }
}
