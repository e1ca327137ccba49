/*
 * Two read-only queries, each returning an untyped list of board entries.
 */
package com.belrotro.vgs.client.core.leaderboard;

import java.util.List;

/**
 * The gold leaderboard and the per-game leaderboards.
 */
public interface LeaderBoardService {

    List<Object> getGoldLeaderBoard();

    List<Object> getGameLeaderBoard();
}
