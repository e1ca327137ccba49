/*
 * Wraps a menu choice as a PublicMessageViewEvent. The message text goes to the superclass
 * constructor, and the action and its payload are kept in final fields that are set once.
 */
package com.belrotro.vgs.client.gdx.actor.chat;

import com.belrotro.vgs.client.core.event.view.PublicMessageViewEvent;

/**
 * A choice made in an in-game menu, with its text and data. The chat's X_MESSAGE_GAME line is the
 * table's public message, so the game states send it on as any PublicMessageViewEvent.
 */
public class MenuClickEvent extends PublicMessageViewEvent {

    private final MenuAction action;

    private final Object data;

    public MenuClickEvent(MenuAction action, String message, Object data) {
        super(message);
        this.action = action;
        this.data = data;
    }
}
