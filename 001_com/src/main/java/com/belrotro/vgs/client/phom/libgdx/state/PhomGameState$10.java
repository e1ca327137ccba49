/*
 * Click handler that opens the getNapXuGroup panel over the game stage, but only once the top-up
 * config is loaded and offers at least one of card, SMS or in-app options.
 */
package com.belrotro.vgs.client.phom.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PhomGameState$10 extends ClickListener {
    final PhomGameState phomGameState;

    PhomGameState$10(PhomGameState state) {
        super();
        this.phomGameState = state;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // All three option getters must be read off a non-null config, so the null check on
        // cfgTopup.get() has to come first.
        if (phomGameState.cfgTopup.get() != null && (phomGameState.cfgTopup.get().getCard() != null || phomGameState.cfgTopup.get().getSms() != null || phomGameState.cfgTopup.get().getIap() != null)) {
            phomGameState.changeScreenSound.play();
            // toBack moves the countdown to the bottom of its parent's draw order, so later
            // siblings are drawn over it.
            phomGameState.timeLeft.toBack();
            phomGameState.gameTableSelectState.getGameSelectState().getNapXuGroup().show(phomGameState.stage, phomGameState.timeLeft, phomGameState);
        }
    }
}
