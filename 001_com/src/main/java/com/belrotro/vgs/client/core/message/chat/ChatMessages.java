/*
 * Mutable wrapper around the per-game ChatMessage list. Finding one game's templates means
 * scanning the list for its game value.
 */
package com.belrotro.vgs.client.core.message.chat;

import java.util.List;

/**
 * The chat templates the server sent, one entry per game.
 */
public class ChatMessages {

    private List<ChatMessage> chatMessagesList;

    public List<ChatMessage> getChatMessagesList() {
        return chatMessagesList;
    }

    public void setChatMessagesList(List<ChatMessage> chatMessagesList) {
        this.chatMessagesList = chatMessagesList;
    }
}
