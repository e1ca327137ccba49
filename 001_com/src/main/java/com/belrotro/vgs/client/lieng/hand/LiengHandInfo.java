/*
 * One seat of the table state, built by the decoder from parallel reply arrays. Its nullable
 * fields carry what the reply left out.
 */
package com.belrotro.vgs.client.lieng.hand;

import com.belrotro.vgs.common.card.core.Card;

import java.util.List;

/**
 * One seat of a table state: its last action (1 raise, 2 follow, 4 fold; null for none) with its
 * amount, and the cards it holds (face down for other players).
 */
public class LiengHandInfo {
    private final int position;
    /**
     * The decoder turns the reply's 0 into null, so any non-null value is a real action.
     */
    private final Integer action;
    private final Long amount;
    /**
     * Null when the reply sent an empty card string for this seat.
     */
    private final List<Card> onHandCards;

    public LiengHandInfo(int position, Integer action, Long amount, List<Card> onHandCards) {
        this.position = position;
        this.action = action;
        this.amount = amount;
        this.onHandCards = onHandCards;
    }

    public int getPosition() {
        return position;
    }

    public Integer getAction() {
        return action;
    }

    public Long getAmount() {
        return amount;
    }

    public List<Card> getOnHandCards() {
        return onHandCards;
    }
}
