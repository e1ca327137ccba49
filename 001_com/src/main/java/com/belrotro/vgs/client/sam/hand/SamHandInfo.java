/*
 * Adds to the Tien len seat info a one-card flag, passed to the constructor, and a nonce, set
 * afterwards; the other values go to the superclass.
 */
package com.belrotro.vgs.client.sam.hand;

import com.belrotro.vgs.client.tlmn.hand.TLMNHandInfo;

/**
 * One seat of a table state: how many cards it holds, whether it gave up this round or is down to
 * one card (null when not), its result (null while it has none) and, for the seat whose turn it
 * is, the turn's nonce.
 */
public class SamHandInfo extends TLMNHandInfo {
    private final Boolean isOneCard;
    /**
     * Not final: it is filled by setNonce after construction, so it stays null on seats where it
     * is never set.
     */
    private Integer nonce;

    public SamHandInfo(int position, int numberOfCards, Boolean giveup, Boolean isOneCard, Integer rank) {
        super(position, numberOfCards, giveup, rank);
        this.isOneCard = isOneCard;
    }

    public Boolean getIsOneCard() {
        return isOneCard;
    }

    public void setNonce(Integer nonce) {
        this.nonce = nonce;
    }
}
