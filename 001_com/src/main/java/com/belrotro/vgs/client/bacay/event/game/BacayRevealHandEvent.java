/*
 * One CardGameUser carries both the seat and the revealed cards, so the event needs no other
 * field.
 */
package com.belrotro.vgs.client.bacay.event.game;

import com.belrotro.vgs.client.bacay.event.BacayEvent;
import com.belrotro.vgs.common.server.transfer.CardGameUser;

/**
 * The player at the user's seat turned up these cards (its whole hand).
 */
public class BacayRevealHandEvent implements BacayEvent {
    private final CardGameUser gameUser;

    public BacayRevealHandEvent(CardGameUser gameUser) {
        this.gameUser = gameUser;
    }

    public CardGameUser getGameUser() {
        return gameUser;
    }
}
