/*
 * Mutable turn prompt filled through setters, since it has no constructor that takes its values.
 */
package com.belrotro.vgs.client.phom.event.send;

import com.belrotro.vgs.client.phom.event.PhomTurnEvent;
import com.belrotro.vgs.common.card.core.Card;

import java.util.List;

/**
 * The player at this seat may now send cards onto others' phoms; for that player, the cards that
 * can be sent.
 */
public class PhomSendCardTurnEvent implements PhomTurnEvent {
    private int position;
    /**
     * Null until setCardsToSend runs, just as position stays 0 until setPosition runs; read both
     * only after they are set.
     */
    private List<Card> cardsToSend;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<Card> getCardsToSend() {
        return cardsToSend;
    }

    public void setCardsToSend(List<Card> cardsToSend) {
        this.cardsToSend = cardsToSend;
    }
}
