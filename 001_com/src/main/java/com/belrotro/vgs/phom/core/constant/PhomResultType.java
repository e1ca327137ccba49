/*
 * Maps the server's result codes 1 to 9 onto Phom outcomes, which fromIntValue finds by a linear
 * scan.
 */
package com.belrotro.vgs.phom.core.constant;

/**
 * A player's result in a Phom game, as the server numbers it: the places first to last, "mom"
 * (no phom at the end), the three kinds of "u" (all cards in phoms; "u khan" with no pairs at all
 * on the deal; "u den", where the player who fed the winner pays for everyone) and paying for
 * having fed the winner.
 */
public enum PhomResultType {
    /**
     * The first four codes are finishing places in order. Codes must stay unique, since the first
     * matching constant wins.
     */
    NHAT(1), NHI(2), BA(3), BET(4), MOM(5), U(6), U_KHAN(7), U_DEN(8), DEN(9);

    private final int intValue;

    PhomResultType(int intValue) {
        this.intValue = intValue;
    }

    /**
     * Unknown values give null.
     */
    public static PhomResultType fromIntValue(int value) {
        for (PhomResultType type : values()) {
            if (type.intValue == value) {
                return type;
            }
        }
        return null;
    }
}
