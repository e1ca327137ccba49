/*
 * Parses the room variable by ordinal: the text is read as an int and used to index values(), so
 * the constant order is the wire numbering.
 */
package com.belrotro.vgs.lieng.core.constant;

/**
 * The Lieng rules a table is played with: against a dealer ("chuong"), or the highest hand takes
 * all. The room variable "t" numbers them 0 and 1.
 */
public enum LiengGameType {
    ChoiChuong, NhatAnTat;

    /**
     * Unknown values and text that is not a number give null.
     */
    public static LiengGameType fromString(String value) {
        try {
            int i = Integer.parseInt(value);
            // The bounds check turns negatives and values past the last constant into null instead
            // of an index exception.
            return i >= 0 && i < values().length ? values()[i] : null;
        } catch (NumberFormatException e) {
            // A null string also ends here, since Integer.parseInt throws NumberFormatException
            // for it.
            return null;
        }
    }
}
