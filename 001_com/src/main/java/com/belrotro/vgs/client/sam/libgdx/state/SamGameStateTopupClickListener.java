/*
 * On click, if the top-up config is loaded and offers at least one of card, SMS or in-app
 * purchase, plays the screen-change sound, sends timeLeft to the back and shows the NapXu group
 * with timeLeft.
 */
package com.belrotro.vgs.client.sam.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.core.topup.TopupConfig;

class SamGameStateTopupClickListener extends ClickListener {
    final SamGameState gameState;

    SamGameStateTopupClickListener(SamGameState gameState) {

        this.gameState = gameState;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Each get() reads the config again. A config whose card, SMS and IAP are all null leaves
        // the click without effect.
        if (gameState.cfgTopup.get() != null && (((TopupConfig) gameState.cfgTopup.get()).getCard() != null
                || ((TopupConfig) gameState.cfgTopup.get()).getSms() != null
                || ((TopupConfig) gameState.cfgTopup.get()).getIap() != null)) {
            gameState.changeScreenSound.play();
            gameState.timeLeft.toBack();
            gameState.gameTableSelectState.getGameSelectState().getNapXuGroup().show(gameState.stage, gameState.timeLeft, gameState);
        }
    }
}
