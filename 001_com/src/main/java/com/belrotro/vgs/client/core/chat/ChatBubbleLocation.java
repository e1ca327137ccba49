/*
 * Eight anchor points: three each along the top and bottom edges, and two at the vertical middle.
 */
package com.belrotro.vgs.client.core.chat;

/**
 * The point of a chat bubble that is placed at its anchor.
 */
public enum ChatBubbleLocation {
    BOTTOM_CENTER, BOTTOM_LEFT, BOTTOM_RIGHT, CENTER_LEFT, CENTER_RIGHT, TOP_CENTER, TOP_LEFT, TOP_RIGHT
}
