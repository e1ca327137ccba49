package com.smartfoxserver.v2.entities.data;

import java.util.Collection;
import java.util.Set;

/**
 * Stand-in for the SmartFox 2X data object interface (the SmartFox client API is served by no
 * registry). A map of typed values by key, with only the members the project calls.
 */
public interface ISFSObject {

    void putBool(String key, boolean value);

    void putByte(String key, byte value);

    void putInt(String key, int value);

    void putLong(String key, long value);

    void putUtfString(String key, String value);

    void putByteArray(String key, byte[] value);

    void putIntArray(String key, Collection<Integer> value);

    void putUtfStringArray(String key, Collection<String> value);

    /** Each getter returns null when the key is absent. */
    Boolean getBool(String key);

    Integer getInt(String key);

    Long getLong(String key);

    String getUtfString(String key);

    byte[] getByteArray(String key);

    Collection<Integer> getIntArray(String key);

    Collection<String> getUtfStringArray(String key);

    Set<String> getKeys();

    SFSDataWrapper get(String key);
}
