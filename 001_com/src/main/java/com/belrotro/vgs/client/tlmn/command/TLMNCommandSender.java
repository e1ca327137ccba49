/*
 * Declares the moves a hand sends; MainHandCards maps throwCards, giveUp, ready, unready and
 * continues to buttons.
 */
package com.belrotro.vgs.client.tlmn.command;

import com.belrotro.vgs.common.card.core.Card;

import java.util.Collection;

/**
 * The Tien len moves a player sends to the table.
 */
public interface TLMNCommandSender {

    void init();

    void throwCards(Collection<Card> cards);

    void giveUp();

    void ready();

    void unready();

    void continues();

    void publicMessage(String msg);
}
