/*
 * Maps the server's result numbers onto constants through an explicit value, not the ordinal.
 */
package com.belrotro.vgs.card.tienlen;

/**
 * A player's result in a Tien len game, as the server numbers it: the finishing places first to
 * last, then the special ends (an instant win on the dealt cards, and "cong", caught with all
 * cards still in hand).
 */
public enum TLRank {
    NHAT(1), NHI(2), BA(3), BET(4), TOI_TRANG(5), CONG(6);

    private final int intValue;

    TLRank(int intValue) {
        this.intValue = intValue;
    }

    /**
     * Unknown values give null.
     */
    public static TLRank fromIntValue(int value) {
        // Searches linearly over the six constants: 5 gives TOI_TRANG, while 0 or 7 give null.
        for (TLRank rank : values()) {
            if (rank.intValue == value) {
                return rank;
            }
        }
        return null;
    }
}
