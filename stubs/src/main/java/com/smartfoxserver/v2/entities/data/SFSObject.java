package com.smartfoxserver.v2.entities.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the SmartFox 2X data object. Each value keeps the type it was put as; a getter of
 * another type on the same key throws ClassCastException, and an absent key gives null. Arrays
 * are copied when put.
 */
public class SFSObject implements ISFSObject {

    public static final int BOOL = 1, BYTE = 2, INT = 3, LONG = 4, UTF_STRING = 5, BYTE_ARRAY = 6, INT_ARRAY = 7,
            UTF_STRING_ARRAY = 8;

    private final Map<String, SFSDataWrapper> data = new LinkedHashMap<String, SFSDataWrapper>();

    @Override
    public void putBool(String key, boolean value) {
        data.put(key, new SFSDataWrapper(BOOL, value));
    }

    @Override
    public void putByte(String key, byte value) {
        data.put(key, new SFSDataWrapper(BYTE, value));
    }

    @Override
    public void putInt(String key, int value) {
        data.put(key, new SFSDataWrapper(INT, value));
    }

    @Override
    public void putLong(String key, long value) {
        data.put(key, new SFSDataWrapper(LONG, value));
    }

    @Override
    public void putUtfString(String key, String value) {
        data.put(key, new SFSDataWrapper(UTF_STRING, value));
    }

    @Override
    public void putByteArray(String key, byte[] value) {
        data.put(key, new SFSDataWrapper(BYTE_ARRAY, value));
    }

    @Override
    public void putIntArray(String key, Collection<Integer> value) {
        data.put(key, new SFSDataWrapper(INT_ARRAY, new ArrayList<Integer>(value)));
    }

    @Override
    public void putUtfStringArray(String key, Collection<String> value) {
        data.put(key, new SFSDataWrapper(UTF_STRING_ARRAY, new ArrayList<String>(value)));
    }

    private Object value(String key, int typeId) {
        SFSDataWrapper w = data.get(key);
        if (w == null) {
            return null;
        }
        if (w.getTypeId() != typeId) {
            throw new ClassCastException(key + " holds type " + w.getTypeId() + ", not " + typeId);
        }
        return w.getObject();
    }

    @Override
    public Boolean getBool(String key) {
        return (Boolean) value(key, BOOL);
    }

    @Override
    public Integer getInt(String key) {
        return (Integer) value(key, INT);
    }

    @Override
    public Long getLong(String key) {
        return (Long) value(key, LONG);
    }

    @Override
    public String getUtfString(String key) {
        return (String) value(key, UTF_STRING);
    }

    @Override
    public byte[] getByteArray(String key) {
        return (byte[]) value(key, BYTE_ARRAY);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Collection<Integer> getIntArray(String key) {
        return (Collection<Integer>) value(key, INT_ARRAY);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Collection<String> getUtfStringArray(String key) {
        return (Collection<String>) value(key, UTF_STRING_ARRAY);
    }

    @Override
    public Set<String> getKeys() {
        return data.keySet();
    }

    @Override
    public SFSDataWrapper get(String key) {
        return data.get(key);
    }
}
