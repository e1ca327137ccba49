/*
 * Each method sends one request. messageStart and messageContinue default to start and continues.
 * sendCommande carries a Command together with its params array.
 */
package com.belrotro.vgs.client.bacay.command;

import com.belrotro.vgs.bacay.core.constant.BacayRoomState;
import com.belrotro.vgs.client.bacay.libgdx.Command;
import com.belrotro.vgs.common.card.core.Card;

/**
 * The Ba cay moves and table requests a player sends.
 */
public interface BacayCommandSender {

    void init();

    void publicMessage(String msg);

    void start();

    default void messageStart() {
        start();
    }

    void bet(int money);

    void reveal();

    void revealOne(Card card);

    void createRoom(int money, String password, int slot, String name);

    void ready();

    void unready();

    void continues();

    default void messageContinue() {
        continues();
    }

    void inviteBound(int seat, int money);

    void replyBound(int seat, boolean accept);

    void clientState(BacayRoomState state);

    /**
     * params follows the Command's layout; for COMMAND_BET it is {seat, amount}.
     */
    void sendCommande(Command command, Object[] params);
}
