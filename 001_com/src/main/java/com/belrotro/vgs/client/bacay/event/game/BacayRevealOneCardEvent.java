/*
 * Has the same shape as BacayRevealHandEvent. Handlers tell the two apart only by type, since both
 * carry one CardGameUser.
 */
package com.belrotro.vgs.client.bacay.event.game;

import com.belrotro.vgs.client.bacay.event.BacayEvent;
import com.belrotro.vgs.common.server.transfer.CardGameUser;

/**
 * The player at the user's seat turned up one more card; the user holds the cards shown so far.
 */
public class BacayRevealOneCardEvent implements BacayEvent {
    private final CardGameUser gameUser;

    public BacayRevealOneCardEvent(CardGameUser gameUser) {
        this.gameUser = gameUser;
    }

    public CardGameUser getGameUser() {
        return gameUser;
    }
}
