/*
 * Only the ordinal carries the server's number, so the order of the constants must not change.
 */
package com.belrotro.vgs.bacay.core.constant;

/**
 * Table states in the order the server numbers them (0 to 4).
 */
public enum BacayRoomState {
    WAITING, STARTING, PLAYING, ENDED, RESTARTING
}
