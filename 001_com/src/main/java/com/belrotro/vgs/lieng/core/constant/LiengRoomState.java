/*
 * Declaration order follows the server's numbering, so constants must keep this order.
 */
package com.belrotro.vgs.lieng.core.constant;

/**
 * Table states in the order the server numbers them (0 to 4).
 */
public enum LiengRoomState {
    WAITING, STARTING, PLAYING, ENDED, RESTARTING
}
