/*
 * Carries one seated player from the SmartFox decoders to the client as a mutable bean. Each
 * decoder creates an instance with the no-argument constructor and fills only the fields its reply
 * carries, leaving the rest null, zero or false. A full player list fills identity, seat, money,
 * avatar and record. A continue notice fills only seat and name, and an end-of-game result only
 * seat, rank and cards.
 */
package com.belrotro.vgs.common.server.transfer;

import com.belrotro.vgs.common.card.core.Card;

import java.util.List;

/**
 * A player at a card table, as the game server reports it: who sits at which seat, with how much
 * money, whether ready or owner, the player's record and, at the end of a game, the rank and the
 * cards left in hand.
 */
public class CardGameUser {
    private Integer userId;
    private String playerName;
    private String fullName;
    private String avatar;
    /**
     * The seat number is the one field that every decoder here sets, so it is what ties a partial
     * record, such as a rank or a continue notice, to a full one.
     */
    private Integer position;
    private Long money;
    /**
     * Primitive, so a reply without a count leaves 0 rather than null; SFS2xUtil.users sets it
     * only when the count is present.
     */
    private int winCount;
    private int loseCount;
    private boolean ready;
    private boolean roomOwner;
    /**
     * Null outside end-of-game results, since only SFS2xUtil.ranked sets it.
     */
    private Integer rank;
    /**
     * Null when the reply sent no cards for this seat, including an empty encoded string; the list
     * is held as given, not copied.
     */
    private List<Card> cardsList;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Long getMoney() {
        return money;
    }

    public void setMoney(Long money) {
        this.money = money;
    }

    public int getWinCount() {
        return winCount;
    }

    public void setWinCount(int winCount) {
        this.winCount = winCount;
    }

    public int getLoseCount() {
        return loseCount;
    }

    public void setLoseCount(int loseCount) {
        this.loseCount = loseCount;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isRoomOwner() {
        return roomOwner;
    }

    public void setRoomOwner(boolean roomOwner) {
        this.roomOwner = roomOwner;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public List<Card> getCardsList() {
        return cardsList;
    }

    public void setCardsList(List<Card> cardsList) {
        this.cardsList = cardsList;
    }
}
