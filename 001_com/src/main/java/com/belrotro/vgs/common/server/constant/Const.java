package com.belrotro.vgs.common.server.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * The constants that client and server share. The command codes each way stand in
 * Const$Commands$ClientToServer and Const$Commands$ServerToClient; here are the game names by
 * game id.
 */
public final class Const {

    public static final class Keys {

        /**
         * Game id (GameType int value) to the name a buddy's current game is shown with.
         */
        public static final Map GAME_NAME_MAP = new HashMap();

        /**
         * Game id to the game's name on the leaderboards and in the user's game stats; it matches
         * the games' own names (GameId.getName) when compared ignoring case.
         */
        public static final Map GAME_SCORE_MAP = new HashMap();

        static {
            GAME_NAME_MAP.put(GameType.PHOM.getIntValue(), "Phỏm");
            GAME_NAME_MAP.put(GameType.TLMN.getIntValue(), "TLMN");
            GAME_NAME_MAP.put(GameType.BACAY.getIntValue(), "Ba cây");
            GAME_NAME_MAP.put(GameType.SAM.getIntValue(), "Sâm");
            GAME_NAME_MAP.put(GameType.TLDL.getIntValue(), "TLMNDL");
            GAME_NAME_MAP.put(GameType.LIENG.getIntValue(), "Liêng");

            GAME_SCORE_MAP.put(GameType.PHOM.getIntValue(), "PHOM");
            GAME_SCORE_MAP.put(GameType.TLMN.getIntValue(), "TLMN");
            GAME_SCORE_MAP.put(GameType.BACAY.getIntValue(), "BACAY");
            GAME_SCORE_MAP.put(GameType.SAM.getIntValue(), "SAM");
            GAME_SCORE_MAP.put(GameType.TLDL.getIntValue(), "TLMNDL");
            GAME_SCORE_MAP.put(GameType.LIENG.getIntValue(), "LIENG");
        }
    }
}
