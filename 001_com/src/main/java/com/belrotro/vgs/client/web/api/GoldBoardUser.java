/*
 * Carries one leaderboard row. Gold rows use the four-value constructor, game rows use the
 * seven-value one, and the no-argument constructor with setters serves code that fills a row field
 * by field. Rank is set only by the constructors and is the only field ordering uses.
 */
package com.belrotro.vgs.client.web.api;

/**
 * One row of a leaderboard: the richest players (gold) or a game's best players (level, wins,
 * losses). Rows sort by rank, lowest first.
 */
public class GoldBoardUser implements Comparable<GoldBoardUser> {
    private int rank;
    private String username;
    private String fullName;
    private String avatar;
    /**
     * Boxed so a row can lack gold, level or results; the gold constructor leaves level, win and
     * lose null.
     */
    private Long gold;
    private Integer level;
    private Integer win;
    private Integer lose;

    public GoldBoardUser() {
    }

    public GoldBoardUser(int rank, String username, String avatar, Long gold) {
        this.rank = rank;
        this.username = username;
        this.avatar = avatar;
        this.gold = gold;
    }

    public GoldBoardUser(int rank, String username, String avatar, Long gold, Integer level, Integer win,
                         Integer lose) {
        this(rank, username, avatar, gold);
        this.level = level;
        this.win = win;
        this.lose = lose;
    }

    public int getRank() {
        return rank;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public Long getGold() {
        return gold;
    }

    public void setGold(Long gold) {
        this.gold = gold;
    }

    public Integer getLevel() {
        return level;
    }

    public Integer getWin() {
        return win;
    }

    /**
     * Orders by rank alone, so rows with equal rank compare equal whatever their gold; ranks 2 and
     * 5 give -1.
     */
    public int compareTo(GoldBoardUser o) {
        return rank < o.rank ? -1 : (rank == o.rank ? 0 : 1);
    }
}
