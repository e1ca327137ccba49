/*
 * Lists the sends a Lieng client makes. The default methods map the names the views call onto
 * these core sends, so an implementation only provides the abstract ones.
 */
package com.belrotro.vgs.client.lieng.command;

/**
 * The Lieng moves and table requests a player sends.
 */
public interface LiengCommandSender {

    void init();

    void publicMessage(String message);

    void start();

    /**
     * An automatic start sends the same request as a manual start.
     */
    default void autoStart() {
        start();
    }

    void createRoom(int minBet, String roomPassword, int maxSpectator, String roomName);

    /**
     * The create view's form of createRoom; the game rule is not sent.
     */
    default void sendCreateTableAsynchronously(int gameRule, String roomPassword, String roomName, int minBet, int maxSpectator) {
        createRoom(minBet, roomPassword, maxSpectator, roomName);
    }

    void ready();

    void unready();

    default void cancelReady() {
        unready();
    }

    void continues();

    default void readyNextHand() {
        continues();
    }

    void raise(int bet);

    /**
     * Narrows the long bet to int, so amounts beyond the int range wrap.
     */
    default void tapCoWhenBetting(long bet) {
        raise((int) bet);
    }

    void follow();

    void giveup();

    default void fold() {
        giveup();
    }
}
