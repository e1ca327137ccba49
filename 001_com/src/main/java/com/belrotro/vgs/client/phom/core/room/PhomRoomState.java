/*
 * Decoded by ordinal, so inserting or reordering constants would shift the meaning of every server
 * number.
 */
package com.belrotro.vgs.client.phom.core.room;

/**
 * Table states in the order the server numbers them (0 to 4).
 */
public enum PhomRoomState {
    WAITING, STARTING, PLAYING, ENDED, RESTARTING
}
