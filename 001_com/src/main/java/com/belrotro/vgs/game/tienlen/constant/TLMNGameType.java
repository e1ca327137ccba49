/*
 * Maps the string codes of the two variants to constants. fromString compares by calling equals on
 * the stored code, so a null argument gives null rather than throwing.
 */
package com.belrotro.vgs.game.tienlen.constant;

/**
 * The two Tien len variants. The game states are built with the value 1 (tlmn) or 2 (tlmndl,
 * where the cards left in hand are counted).
 */
public enum TLMNGameType {
    ChoiThuong("1"),
    ChoiDemLa("2");

    private final String value;

    TLMNGameType(String value) {
        this.value = value;
    }

    /**
     * Unknown values give null.
     */
    public static TLMNGameType fromString(String value) {
        for (TLMNGameType type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return null;
    }
}
