/*
 * Maps the server's numeric game type to a constant by ordinal, so the declaration order must
 * match the server's numbering.
 */
package com.belrotro.vgs.client.phom.core;

/**
 * The Phom rules a table is played with: plain, or with the chicken pot ("ga"). The server numbers
 * them 0 and 1, in the table state and in the room variable "t".
 */
public enum PhomGameType {
    ChoiThuong, ChoiGa;

    /**
     * Unknown values give null.
     */
    public static PhomGameType fromValue(int value) {
        // Bounds-checked instead of throwing, e.g. 1 gives ChoiGa, while 2 or -1 gives null.
        return value >= 0 && value < values().length ? values()[value] : null;
    }

    /**
     * The room variable's text form of fromValue; text that is not a number gives null.
     */
    public static PhomGameType fromString(String value) {
        try {
            // A null string or text with surrounding spaces also makes parseInt throw, so it gives
            // null too.
            return fromValue(Integer.parseInt(value));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
