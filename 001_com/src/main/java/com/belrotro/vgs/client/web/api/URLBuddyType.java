/*
 * Assigns buddy URL actions the codes 0 to 5 and resolves a code back by linear scan over
 * values(); for example 3 yields CONFIRM, while 6 or -1 throws GameRTException.
 */
package com.belrotro.vgs.client.web.api;

import com.belrotro.vgs.common.api.GameRTException;

public enum URLBuddyType {
    REQUEST(0),
    RECIEVED(1),
    SENT(2),
    CONFIRM(3),
    REMOVE(4),
    LIST(5);


    private int intValue;

    private URLBuddyType(int intValue) {
        this.intValue = intValue;
    }

    public static URLBuddyType fromIntValue(int value) {
        for (URLBuddyType entry : values()) {
            if (entry.intValue == value) {
                return entry;
            }
        }
        throw new GameRTException("Unknown URL Value: " + value);
    }
}
