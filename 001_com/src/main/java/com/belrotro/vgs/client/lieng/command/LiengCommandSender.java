package com.belrotro.vgs.client.lieng.command;

/**
 * The Lieng moves and table requests a player sends.
 */
public interface LiengCommandSender {

    void init();

    void publicMessage(String message);

    void autoStart();

    void sendCreateTableAsynchronously(int gameRule, String roomPassword, String roomName, int minBet, int maxSpectator);

    void ready();

    void cancelReady();

    void readyNextHand();

    void tapCoWhenBetting(long bet);

    void follow();

    void fold();
}
