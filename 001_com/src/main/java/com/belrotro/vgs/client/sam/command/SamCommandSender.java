package com.belrotro.vgs.client.sam.command;

import com.belrotro.vgs.common.card.core.Card;

import java.util.Collection;

/**
 * The Sam moves a player sends to the table.
 */
public interface SamCommandSender {

    void init();

    void throwCards(Collection<Card> cards);

    void giveUp();

    void announceSam();

    void cancelAnnounceSam();

    void ready();

    void unready();

    void continues();

    void publicMessage(String msg);
}
