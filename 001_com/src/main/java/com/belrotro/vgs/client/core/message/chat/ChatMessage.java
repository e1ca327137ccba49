/*
 * Mutable bean tying one game's number to its list of chat template strings. Both fields start
 * null and are held by reference.
 */
package com.belrotro.vgs.client.core.message.chat;

import java.util.List;

/**
 * The chat templates of one game.
 */
public class ChatMessage {

    private Integer game;
    private List<String> messagesList;

    public Integer getGame() {
        return game;
    }

    public void setGame(Integer game) {
        this.game = game;
    }

    public List<String> getMessagesList() {
        return messagesList;
    }

    public void setMessagesList(List<String> messagesList) {
        this.messagesList = messagesList;
    }
}
