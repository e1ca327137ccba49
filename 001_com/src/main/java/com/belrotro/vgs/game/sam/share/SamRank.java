/*
 * Maps the server's numeric result codes 1 to 5 onto Sam results; fromIntValue scans values()
 * linearly, so the codes need not follow declaration order.
 */
package com.belrotro.vgs.game.sam.share;

/**
 * A player's result in a Sam game, as the server numbers it: won, lost, "cong" (caught with all
 * ten cards), paying for everyone after a failed Sam announcement, an instant win on the dealt
 * cards.
 */
public enum SamRank {
    /**
     * Codes must stay unique, because fromIntValue returns the first constant that matches.
     */
    THANG(1), THUA(2), CONG(3), DEN_SAM(4), TOI_TRANG(5);

    private final int intValue;

    SamRank(int intValue) {
        this.intValue = intValue;
    }

    /**
     * Unknown values give null.
     */
    public static SamRank fromIntValue(int value) {
        for (SamRank rank : values()) {
            if (rank.intValue == value) {
                return rank;
            }
        }
        return null;
    }
}
