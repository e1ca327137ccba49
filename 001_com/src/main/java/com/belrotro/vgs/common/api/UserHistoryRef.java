/*
 * Holds one game's record for a user as four boxed values set once by the constructor; callers
 * read game id, wins and losses through getters and must check each for null before unboxing.
 */
package com.belrotro.vgs.common.api;

/**
 * A user's record in one game: its level and the games won and lost. Any value may be null when
 * the server leaves it out.
 */
public class UserHistoryRef {
    private final Integer gameId;
    private final Integer level;
    private final Integer win;
    private final Integer lose;

    public UserHistoryRef(Integer gameId, Integer level, Integer win, Integer lose) {
        this.gameId = gameId;
        this.level = level;
        this.win = win;
        this.lose = lose;
    }

    public Integer getGameId() {
        return gameId;
    }

    public Integer getWin() {
        return win;
    }

    public Integer getLose() {
        return lose;
    }
}
