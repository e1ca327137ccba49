package com.belrotro.vgs.common.server.constant;

/**
 * All command/messages send by client to server
 */
public final class Const$Commands$ClientToServer {
    /**
     * Codes are matched as whole strings, so "1" and "01" are different commands.
     */
    public static final String JOIN_GAME_ROOM_COMMAND = "1";
    public static final String LEAVE_GAME_ROOM_COMMAND = "2";
    public static final String CONFIG_ROOM_COMMAND = "3";


    public static final String JOIN_ROOM_COMMNAD = "jr";
    public static final String RELOAD_ROOM_COMMNAD = "f5";
    public static final String LEAVE_ROOM_COMMNAD = "lr";

    public static final String SELECT_GAME_COMMAND = "sg";
    public static final String UN_SELECT_GAME_COMMAND = "ug";

    public static final String BACAY_CREATE_ROOM_COMMAND = "c1";
    public static final String PHOM_CREATE_ROOM_COMMAND = "c2";
    public static final String SAM_CREATE_ROOM_COMMAND = "c3";
    public static final String TLMNDL_CREATE_ROOM_COMMAND = "c4";
    /**
     * TLMN uses "cr" rather than the c1 to c4 pattern of the other games.
     */
    public static final String TLMN_CREATE_ROOM_COMMAND = "cr";
    public static final String JOIN_WITH_FRIEND = "jf";

    public static final String USER_READY = "ry";
    public static final String SIT_DOWN = "sd";
    public static final String USER_CANCEL_READY = "uy";
    /**
     * The server's USER_CONTINUE reply uses "ur", not this "rd".
     */
    public static final String USER_CONTINUE = "rd";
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
    public static final String CHAT_MESSAGE_COMMAND = "pm";
    public static final String KICK_USER = "kk";
    public static final String TRANSFER_MONEY = "tg";

    public static final String INVI_LOBBY_USER = "iv";
    public static final String BUDDY_CHAT_COMMAND = "bc";
    public static final String REQUEST_BUDDY_LIST = "bl";

    public static final String ADD_BUDDY_COMMAND = "ab";
    /**
     * Same string "bc" as BUDDY_CHAT_COMMAND, so a handler keyed on the code cannot tell these two
     * apart.
     */
    public static final String CONFIRM_BUDDY_REQUESST = "bc";
    public static final String REMOVE_BUDDY_COMMAND = "rb";
    public static final String ADD_BUDDY_REQUEST = "ba";
    public static final String REMOVE_BUDDY_REQUEST = "br";

    public static final String CASHOUT = "co";
    public static final String CANCEL_CASHOUT = "lrc";

    public static final String REQUEST_TOPUP_HISTORY = "th";

    public static final String LOBBY_USER = "gu";
    
    /**
     * Negative-number strings. The server replies with the same "-1" and "-2" codes.
     */
    public static final String REQUEST_GOLD_LEADERBOAD = "-1";
    public static final String REQUEST_GAME_LEADERBOAD = "-2";

    public static final String TOPUP_CARD = "+c";
    public static final String GOOGLE_CHARGE = "iapG";

    /**
     * Single-letter codes. "j" and "o" match the server's SYSARIO_JOIN and SYSARIO_LOGS replies.
     */
    public static final String SYSARIO_JOIN = "j";
    public static final String SYSARIO_BET_TAI = "t";
    public static final String SYSARIO_BET_XIU = "x";
    public static final String SYSARIO_LOGS = "o";
    public static final String SYSARIO_LEAVE = "l";

    public static final String SEND_MESSAGE = "md";
    public static final String READ_MESSAGE = "mn";
    public static final String DELETE_MESSAGE = "me";
    public static final String COMMENT_MESSAGE = "cp";

    public static final String Z_FREECOIN_SHARE  = "fcs";
    public static final String Z_FREECOIN_LIKE = "fcl";
    public static final String Z_FREECOIN_INVITE = "fci";
    
    public static final String DENIEL_ALL = "rgi";
}
