/*
 * Holds the hand kind that LiengCardsResolver works out; callers read it only through getType.
 */
package com.belrotro.vgs.client.lieng.card;

/**
 * A resolved Lieng hand: its kind.
 */
public class LiengCards {
    private final LiengType type;

    public LiengCards(LiengType type) {
        this.type = type;
    }

    public LiengType getType() {
        return type;
    }
}
