/*
 * Maps the server's rule numbers onto enum constants by ordinal.
 */
package com.belrotro.vgs.bacay.core.constant;

/**
 * The Ba cay rules a table is played with: against a dealer ("chuong"), or the highest hand takes
 * all. The server numbers them 0 and 1, in the table state and in the room variable "t".
 */
public enum BacayGameType {
    ChoiChuong, NhatAnTat;

    /**
     * Unknown values give null.
     */
    public static BacayGameType fromValue(int value) {
        // Uses the ordinal, so reordering the constants changes the mapping: 1 gives NhatAnTat,
        // while 2 or -1 give null.
        return value >= 0 && value < values().length ? values()[value] : null;
    }

    /**
     * The room variable's text form of fromValue; text that is not a number gives null.
     */
    public static BacayGameType fromString(String value) {
        try {
            // A null string also throws NumberFormatException and so gives null.
            return fromValue(Integer.parseInt(value));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
