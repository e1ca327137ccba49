package com.belrotro.vgs.client.sam.hand;

/**
 * One seat of a table state: how many cards it holds, whether it gave up this round or is down to
 * one card (null when not), its result (null while it has none) and, for the seat whose turn it
 * is, the turn's nonce.
 */
public class SamHandInfo {
    private final int position;
    private final int numberOfCards;
    private final Boolean giveup;
    private final Boolean isOneCard;
    private final Integer rank;
    private Integer nonce;

    public SamHandInfo(int position, int numberOfCards, Boolean giveup, Boolean isOneCard, Integer rank) {
        this.position = position;
        this.numberOfCards = numberOfCards;
        this.giveup = giveup;
        this.isOneCard = isOneCard;
        this.rank = rank;
    }

    public int getPosition() {
        return position;
    }

    public int getNumberOfCards() {
        return numberOfCards;
    }

    public Boolean getGiveup() {
        return giveup;
    }

    public Boolean getIsOneCard() {
        return isOneCard;
    }

    public Integer getRank() {
        return rank;
    }

    public Integer getNonce() {
        return nonce;
    }

    public void setNonce(Integer nonce) {
        this.nonce = nonce;
    }
}
