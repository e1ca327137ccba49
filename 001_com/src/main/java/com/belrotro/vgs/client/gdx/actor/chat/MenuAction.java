/*
 * Names the menu choices that a MenuClickEvent carries; X_MESSAGE_GAME is the only one.
 */
package com.belrotro.vgs.client.gdx.actor.chat;

/**
 * The choices of the in-game menus: X_MESSAGE_GAME sends a line of the table chat.
 */
public enum MenuAction {
    X_MESSAGE_GAME
}
