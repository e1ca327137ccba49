package com.belrotro.vgs.client.phom.command;

import com.belrotro.vgs.common.card.core.Card;

import java.util.Collection;

/**
 * The Phom moves and table requests a player sends.
 */
public interface PhomCommandSender {

    void init();

    void gameStart();

    void throwCard(Card card, byte[] additionalData);

    void pickCard(byte[] additionalData);

    void takeCard(Card card, byte[] additionalData);

    void revealPhom(Collection<Card> card, byte[] additionalData);

    void sendCard(Collection<Card> cards, byte[] additionalData);

    void publicMessage(String msg);

    void createTable(byte nuser, float bet, String password);

    void ready();

    void unready();

    void continues();

    void subscribeGame();

    void gameTableRequest(String message, boolean reload);

    void gameJump();
}
