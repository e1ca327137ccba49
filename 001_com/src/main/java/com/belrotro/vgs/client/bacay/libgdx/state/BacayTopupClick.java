/*
 * Click listener that plays the change-screen sound and opens the top-up group, but only when the
 * top-up config offers at least one payment channel.
 */
package com.belrotro.vgs.client.bacay.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.core.topup.TopupConfig;

class BacayTopupClick extends ClickListener {
    final BacayGameState gameState;

    BacayTopupClick(BacayGameState gameState) {
        this.gameState = gameState;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Proceeds only when the config exists and at least one of card, SMS or in-app purchase is
        // non-null; a config with all three null makes the click do nothing.
        if (!(gameState.cfgTopup.get() == null || ((TopupConfig) gameState.cfgTopup.get()).getCard() == null && ((TopupConfig) gameState.cfgTopup.get()).getSms() == null && ((TopupConfig) gameState.cfgTopup.get()).getIap() == null)) {
            gameState.changeScreenSound.play();
            // The timer is sent behind other actors before the group is shown with it.
            gameState.timeLeft.toBack();
            gameState.gameTableSelectState.getGameSelectState().getNapXuGroup().show(gameState.stage, gameState.timeLeft, gameState);
        }
    }
}
