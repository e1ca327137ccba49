/*
 * Runnable that applies a chuong-select event by passing the event's chuong position to the game
 * state's setChuong when run.
 */
package com.belrotro.vgs.client.bacay.libgdx.state;

import com.belrotro.vgs.client.bacay.event.game.BacayChuongSelectEvent;

class BacayChuongSelect implements Runnable {
    final BacayGameState gameState;

    final BacayChuongSelectEvent event;

    BacayChuongSelect(BacayGameState gameState, BacayChuongSelectEvent event) {
        this.gameState = gameState;
        this.event = event;
    }

    @Override
    public void run() {
        gameState.setChuong(event.getChuongPosition());
    }
}
