/*
 * Maps buddy relationship states to fixed integer codes and back. fromIntValue scans values()
 * linearly, so 2 yields FRIEND, while a code such as 3 throws GameRTException.
 */
package com.belrotro.vgs.client.web.api;

import com.belrotro.vgs.common.api.GameRTException;

public enum BuddyStatus {
    REQUEST(0), SENT(1), FRIEND(2);


    private int intValue;

    private BuddyStatus(int intValue) {
        this.intValue = intValue;
    }

    public static BuddyStatus fromIntValue(int value) {
        for (BuddyStatus entry : values()) {
            if (entry.intValue == value) {
                return entry;
            }
        }
        throw new GameRTException("Unknown URL Value: " + value);
    }

    public int getIntValue() {
        return intValue;
    }

    public void setIntValue(int intValue) {
        this.intValue = intValue;
    }
}
