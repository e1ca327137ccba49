/*
 * Immutable carrier of the player's typed chat text, raised by a view rather than by the server.
 * The text is stored unchecked and untrimmed.
 */
package com.belrotro.vgs.client.core.event.view;

/**
 * A chat message the player typed at the table, for the game state to send to the room.
 */
public class PublicMessageViewEvent implements ViewEvent {

    private final String message;

    public PublicMessageViewEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
