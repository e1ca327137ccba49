/*
 * Lists the supported games, each with a long name, a numeric code, a one-letter code, a user
 * limit and a bot flag. The four static lookups each scan values() linearly and return null when
 * nothing matches, so callers must check for null rather than catch an exception.
 */
package com.belrotro.vgs.common.server.constant;

/**
 * List game name with some private properties
 */
public enum GameType {
    PHOM("phom", 1, "p", 4,true),
    TLMN("tlmn", 2, "t", 4,true),
    BACAY("bacay", 3, "b", 7,true),
    SAM("sam", 4, "s", 4,false),
    TLDL("tldl", 5, "d", 4,false),
    COTUONG("ct", 6, "e", 2,false),
    POKER("pk", 7, "f", 9,false),
    LIENG("lieng", 8, "l", 5,true),
    OE("oe", 9, "o", 9,false),
    XOCDIA("xocdia", 11, "k", 9,false),
    /**
     * TX is declared after XOCDIA despite its lower code; the lookups scan every constant, so this
     * order does not change their results. No int user count can exceed its maxUsers of
     * Integer.MAX_VALUE.
     */
    TX("tx", 10, "x", Integer.MAX_VALUE,false);

    private final String name;
    private int intValue;
    private String shortName;
    private int maxUsers;
    private boolean botEnabled;

    private GameType(String name, int intValue, String shortName, int maxUsers,boolean botEnabled) {
        this.name = name;
        this.intValue = intValue;
        this.shortName = shortName;
        this.maxUsers = maxUsers;
        this.botEnabled=botEnabled;
    }
    
    public boolean isBotEnabled(){
    	
    	return this.botEnabled;
    }

    public int getMaxUsers() {
        return maxUsers;
    }

    public int getIntValue() {
        return intValue;
    }

    public String getGameName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public static GameType fromIntValue(int value) {
        for (GameType type : GameType.values()) {
            if (type.intValue == value) {
                return type;
            }
        }
        return null;
    }

    /**
     * The byte widens to int before the comparison, so byte 11 resolves to XOCDIA just as
     * fromIntValue(11) would.
     */
    public static GameType fromByteValue(byte value) {
        for (GameType type : GameType.values()) {
            if (type.intValue == value) {
                return type;
            }
        }
        return null;
    }

    public static GameType fromShortName(String gameName) {
        if (gameName == null || gameName.length() != 1) {
            return null;
        }
        for (GameType type : GameType.values()) {
            if (type.shortName.equals(gameName)) {
                return type;
            }
        }
        return null;
    }

    /**
     * Matches the long name exactly and case-sensitively, so "phom" returns PHOM while "PHOM" or
     * null returns null.
     */
    public static GameType fromName(String name) {
        if (name != null) {
            for (GameType type : GameType.values()) {
                if (type.name.equals(name)) {
                    return type;
                }
            }
        }
        return null;
    }
}
