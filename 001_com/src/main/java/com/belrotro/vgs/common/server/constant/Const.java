/*
 * Collects the string codes that client and server match to tell messages apart, in two sets by
 * direction, plus two maps from a game's int id to its names. Codes are compared as whole strings,
 * and the same string can mean different things going out and coming in. The maps are filled once
 * in Keys' static block and hold the same six games.
 */
package com.belrotro.vgs.common.server.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * The constants that client and server share: the command codes each way and the game names by
 * game id.
 */
public final class Const {

    /**
     * Lookup tables keyed by GameType's int value.
     */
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
            // Display names keep Vietnamese diacritics, as in "Phỏm", while TLMN and TLDL show as
            // "TLMN" and "TLMNDL".
            GAME_NAME_MAP.put(GameType.PHOM.getIntValue(), "Phỏm");
            GAME_NAME_MAP.put(GameType.TLMN.getIntValue(), "TLMN");
            GAME_NAME_MAP.put(GameType.BACAY.getIntValue(), "Ba cây");
            GAME_NAME_MAP.put(GameType.SAM.getIntValue(), "Sâm");
            GAME_NAME_MAP.put(GameType.TLDL.getIntValue(), "TLMNDL");
            GAME_NAME_MAP.put(GameType.LIENG.getIntValue(), "Liêng");

            // Score names are plain upper-case forms; TLDL is "TLMNDL" here too, not a name built
            // from the enum constant.
            GAME_SCORE_MAP.put(GameType.PHOM.getIntValue(), "PHOM");
            GAME_SCORE_MAP.put(GameType.TLMN.getIntValue(), "TLMN");
            GAME_SCORE_MAP.put(GameType.BACAY.getIntValue(), "BACAY");
            GAME_SCORE_MAP.put(GameType.SAM.getIntValue(), "SAM");
            GAME_SCORE_MAP.put(GameType.TLDL.getIntValue(), "TLMNDL");
            GAME_SCORE_MAP.put(GameType.LIENG.getIntValue(), "LIENG");
        }
    }

    /**
     * Grouped by direction; a code means something only together with its direction, since several
     * strings appear in both groups with different meanings.
     */
    public static final class Commands {

        /**
         * All command/messages send by client to server
         */
        public static final class ClientToServer {
            /**
             * Codes are matched as whole strings, so "1" and "01" are different commands.
             */
            public static final String JOIN_GAME_ROOM_COMMAND = "1";
            /**
             * Numeric codes for the game room itself; the server's "1", "3" and "4" are unrelated
             * player-entry messages.
             */
            public static final String LEAVE_GAME_ROOM_COMMAND = "2";
            public static final String CONFIG_ROOM_COMMAND = "3";


            /**
             * Two-letter room codes; the server confirms leaving with the same "lr" but joining
             * with "rj", not "jr".
             */
            public static final String JOIN_ROOM_COMMNAD = "jr";
            public static final String RELOAD_ROOM_COMMNAD = "f5";
            public static final String LEAVE_ROOM_COMMNAD = "lr";

            /**
             * Picking and dropping a game differ only in the first character, so comparison must
             * cover the whole string.
             */
            public static final String SELECT_GAME_COMMAND = "sg";
            public static final String UN_SELECT_GAME_COMMAND = "ug";

            /**
             * c1 to c4 go to BACAY, PHOM, SAM and TLMNDL in that order, unlike the PHOM-first
             * order of GAME_NAME_MAP.
             */
            public static final String BACAY_CREATE_ROOM_COMMAND = "c1";
            public static final String PHOM_CREATE_ROOM_COMMAND = "c2";
            public static final String SAM_CREATE_ROOM_COMMAND = "c3";
            public static final String TLMNDL_CREATE_ROOM_COMMAND = "c4";
            /**
             * TLMN uses "cr" rather than the c1 to c4 pattern of the other games.
             */
            public static final String TLMN_CREATE_ROOM_COMMAND = "cr";
            public static final String JOIN_WITH_FRIEND = "jf";

            /**
             * SFS2xTLMNCommandSender sends "ry", "uy" and "rd" directly for ready, unready and
             * continue, and the server echoes ready and unready under the same "ry" and "uy".
             */
            public static final String USER_READY = "ry";
            public static final String SIT_DOWN = "sd";
            public static final String USER_CANCEL_READY = "uy";
            /**
             * The server's USER_CONTINUE reply uses "ur", not this "rd".
             */
            public static final String USER_CONTINUE = "rd";
            /**
             * Arena codes are listed out of order: join lobby a1, join game a2, leave lobby a3,
             * leave game a4.
             */
            public static final String LEAVE_ARENA_LOBBY = "a3";
            public static final String JOIN_ARENA_LOBBY = "a1";
            public static final String JOIN_ARENA_GAME = "a2";
            public static final String LEAVE_ARENA_GAME = "a4";

            /**
             * Many codes here reuse the string of the matching ServerToClient reply, such as "pp", "tg"
             * and "co".
             */
            public static final String CHANGE_PASS = "pp";
            public static final String CHANGE_MOBILE = "pcm";
            public static final String PLAY_NOW = "pl";
            /**
             * Also the code SFS2xTLMNCommandSender.publicMessage sends with the text under key
             * "m", and the server's PUBLIC_MESSAGE_COMMAND.
             */
            public static final String CHAT_MESSAGE_COMMAND = "pm";
            public static final String KICK_USER = "kk";
            public static final String TRANSFER_MONEY = "tg";

            public static final String INVI_LOBBY_USER = "iv";
            public static final String BUDDY_CHAT_COMMAND = "bc";
            /**
             * Same "bl" as the server's BUDDY_LIST.
             */
            public static final String REQUEST_BUDDY_LIST = "bl";

            public static final String ADD_BUDDY_COMMAND = "ab";
            /**
             * Same string "bc" as BUDDY_CHAT_COMMAND, so a handler keyed on the code cannot tell these two
             * apart.
             */
            public static final String CONFIRM_BUDDY_REQUESST = "bc";
            /**
             * Removing a buddy uses "rb", while the request pair below uses "ba" and "br", the
             * same strings as the server's BUDDY_ADD_RESPONSE and BUDDY_REMOVE_RESPONSE.
             */
            public static final String REMOVE_BUDDY_COMMAND = "rb";
            public static final String ADD_BUDDY_REQUEST = "ba";
            public static final String REMOVE_BUDDY_REQUEST = "br";

            public static final String CASHOUT = "co";
            /**
             * Begins with "lr" like LEAVE_ROOM_COMMNAD and differs from it only as a whole string.
             */
            public static final String CANCEL_CASHOUT = "lrc";

            /**
             * The server answers with "th", the value of both REQUEST_TOPUP_HISTORY and
             * TOPUP_HISTORY.
             */
            public static final String REQUEST_TOPUP_HISTORY = "th";

            /**
             * The server's LOBBY_USERS uses a different code, "lu".
             */
            public static final String LOBBY_USER = "gu";

            /**
             * Negative-number strings. The server replies with the same "-1" and "-2" codes.
             */
            public static final String REQUEST_GOLD_LEADERBOAD = "-1";
            public static final String REQUEST_GAME_LEADERBOAD = "-2";

            public static final String TOPUP_CARD = "+c";
            /**
             * Mixed case, so only the exact string "iapG" matches; the server's GOOGLE_CHARGE uses
             * the same string.
             */
            public static final String GOOGLE_CHARGE = "iapG";

            /**
             * Single-letter codes. "j" and "o" match the server's SYSARIO_JOIN and SYSARIO_LOGS replies.
             */
            public static final String SYSARIO_JOIN = "j";
            /**
             * The bet codes differ by side, while the server's SYSARIO_BET is a single "b".
             */
            public static final String SYSARIO_BET_TAI = "t";
            public static final String SYSARIO_BET_XIU = "x";
            public static final String SYSARIO_LOGS = "o";
            /**
             * Leaving uses "l", a code the server group does not define.
             */
            public static final String SYSARIO_LEAVE = "l";

            /**
             * Send, read and delete share "md", "mn" and "me" with the server's MESSAGE_SENT,
             * MESSAGE_SEEN and MESSAGE_DELETE.
             */
            public static final String SEND_MESSAGE = "md";
            public static final String READ_MESSAGE = "mn";
            public static final String DELETE_MESSAGE = "me";
            public static final String COMMENT_MESSAGE = "cp";

            /**
             * Free-coin actions share the "fc" stem and differ only in their last letter.
             */
            public static final String Z_FREECOIN_SHARE  = "fcs";
            public static final String Z_FREECOIN_LIKE = "fcl";
            public static final String Z_FREECOIN_INVITE = "fci";

            public static final String DENIEL_ALL = "rgi";
        }

        /**
         * All command/messages send by server to client
         */
        public static final class ServerToClient {
            /**
             * Codes are matched as whole strings. Several share a value with a ClientToServer command sent
             * the other way.
             */
            public static final String $_COMMAND = "$";
            public static final String AUTH_CMD = "auth";
            public static final String ZONE_CONFIG_COMMAND = "zc";
            /**
             * First of the p-series described at BUDDY.
             */
            public static final String USER_GAME_STATS = "p1";
            public static final String ROOM_ADD = "ra";
            public static final String ROOM_ADD_REMOVE = "rr";
            public static final String ROOM_REMOVE = "rm";
            public static final String ROOM_UPDATE = "ru";
            /**
             * The same "0" that the TLMN event decoder reads as a full table state; SAM, BACAY,
             * PHOM and LIENG use their own state codes below.
             */
            public static final String ROOM_STATE_COMMAND = "0";
            public static final String PUBLIC_MESSAGE_COMMAND = "pm";
            /**
             * Single-digit player and owner codes; NEW_ROOMOWNER_COMMAND "5" and
             * OWNER_CHANGE_COMMAND "8" are separate codes.
             */
            public static final String USER_ENTER_COMMAND = "1";
            public static final String NEW_ROOMOWNER_COMMAND = "5";
            public static final String USER_ENTER_COMMAND_WHEN_PLAYING = "3";
            public static final String USER_LEAVE_COMMAND_WHEN_PLAYING = "4";

            /**
             * Round messages for the sysario game; only "j" and "o" have client counterparts.
             */
            public static final String SYSARIO_NEWGAME = "n";
            public static final String SYSARIO_UPDATE = "u";
            public static final String SYSARIO_JOIN = "j";
            public static final String SYSARIO_BET = "b";
            public static final String SYSARIO_FINISH = "f";
            public static final String SYSARIO_LOGS = "o";

            public static final String BUDDY_ADD_RESPONSE = "ba";
            public static final String BUDDY_REMOVE_RESPONSE = "br";
            /**
             * Same "bc" string as the client's BUDDY_CHAT_COMMAND and CONFIRM_BUDDY_REQUESST.
             */
            public static final String BUDDY_CONFIRM_RESPONSE = "bc";

            public static final String USER_READY = "ry";
            public static final String USER_UN_READY = "uy";

            /**
             * These start with "3", like USER_ENTER_COMMAND_WHEN_PLAYING, and stay distinct only when
             * codes are compared as whole strings.
             */
            public static final String GAME_START_COMMAND = "3n";
            public static final String STARTED_GAME_COMMAND = "3a";

            public static final String USER_EXIT_COMMAND = "pe";

            public static final String OWNER_CHANGE_COMMAND = "8";

            public static final String LEAVE_ROOM = "lr";
            public static final String JOIN_ROOM = "rj";
            public static final String JOIN_ARENA_LOBBY = "a1";
            public static final String JOIN_LOBBY_ROOM = "lj";
            public static final String LEAVE_LOBBY_ROOM = "ll";
            /**
             * "a4" here updates the arena lobby, while the client's "a4" leaves an arena game.
             */
            public static final String UPDATE_ARENA_LOBBY = "a4";
            public static final String LEAVE_ARENA_LOBBY = "a3";
            /**
             * A single punctuation character with no client counterpart.
             */
            public static final String OUT_OF_MONEY_COMMAND = "(";

            /**
             * Per-game room state codes, distinct from the generic ROOM_STATE_COMMAND "0".
             */
            public static final String SAM_ROOM_STATE_COMMAND = "20";
            /**
             * The tens digit follows the game: 10 PHOM, 20 SAM, 30 BACAY, 40 LIENG.
             */
            public static final String BACAY_ROOM_STATE_COMMAND = "30";
            public static final String PHOM_ROOM_STATE_COMMAND = "10";
            public static final String LIENG_ROOM_STATE_COMMAND = "40";

            public static final String NEW_MESSAGE = "mw";//Send new messages from server to users
            public static final String GET_ROOMS = "rs";
            public static final String GAME_CONFIG = "cfg";
            /**
             * Shares its leading "3" with GAME_START_COMMAND and STARTED_GAME_COMMAND.
             */
            public static final String CANCEL_START_COMMAND = "3m";
            /**
             * Answers the client's USER_CONTINUE "rd" under a different code.
             */
            public static final String USER_CONTINUE = "ur";
            public static final String ERROR_COMMAND = "er";

            /**
             * Answers the client's CHANGE_PASS, CHANGE_MOBILE and TRANSFER_MONEY under the same
             * strings; ADMIN_MESSAGE has no client counterpart.
             */
            public static final String CHANGE_PASS = "pp";
            public static final String CHANGE_MOBILE = "pcm";
            public static final String ADMIN_MESSAGE = "am";
            public static final String TRANSFER_MONEY = "tg";

            public static final String LOBBY_USERS = "lu";
            /**
             * The p-series runs p1 to p6 across USER_GAME_STATS, BUDDY, TOPUP_CONFIG, ANNOUNCEMENTS,
             * FREECOIN_INFO and CHAT_MESSAGES.
             */
            public static final String BUDDY = "p2";

            public static final String BUDDY_LIST = "bl";
            public static final String BUDDY_INVITATION = "bi";
            public static final String GAME_INVITATION = "gi";
            /**
             * The history and config codes both start with "lr", like LEAVE_ROOM and
             * CANCEL_CASHOUT, so prefix matching would mix them up.
             */
            public static final String CASHOUT_HISTORY = "lrh";
            public static final String CASHOUT = "co";
            public static final String CASHOUT_CONFIG = "lr1";

            public static final String REQUEST_TOPUP_HISTORY = "th";
            public static final String CANCEL_CASHOUT = "lrc";

            /**
             * Listed in the reverse order of the client's request codes, but the values pair up:
             * "-1" gold, "-2" game.
             */
            public static final String GAME_LEADERBOAD = "-2";
            public static final String GOLD_LEADERBOAD = "-1";

            /**
             * Same "th" as REQUEST_TOPUP_HISTORY, so the two names stand for one code.
             */
            public static final String TOPUP_HISTORY = "th";

            public static final String TOPUP_CONFIG = "p3";

            public static final String ANNOUNCEMENTS = "p4";


            /**
             * Inbox codes: "mm" for the message list, then the three replies that share the
             * client's md, mn and me.
             */
            public static final String MESSAGES="mm";
            public static final String MESSAGE_SENT = "md";
            public static final String MESSAGE_SEEN = "mn";
            public static final String MESSAGE_DELETE = "me";
            public static final String CHAT_MESSAGES = "p6";

            /**
             * Fills the p-series gap between ANNOUNCEMENTS p4 and CHAT_MESSAGES p6.
             */
            public static final String FREECOIN_INFO = "p5";

            /**
             * Same string as the client's GOOGLE_CHARGE.
             */
            public static final String GOOGLE_CHARGE = "iapG";

        }
    }
}
