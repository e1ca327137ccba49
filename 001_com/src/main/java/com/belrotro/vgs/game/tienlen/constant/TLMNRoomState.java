/*
 * Declaration order follows the server's numbering, so constants must keep this order.
 */
package com.belrotro.vgs.game.tienlen.constant;

/**
 * Table states in the order the server numbers them (0 to 4).
 */
public enum TLMNRoomState {
    WAITING, STARTING, PLAYING, ENDED, RESTARTING
}
