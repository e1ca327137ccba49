package com.smartfoxserver.v2.entities.data;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the SmartFox 2X data object. Values keep the type they were put with; a getter of
 * another type on the same key throws ClassCastException, and an absent key gives null.
 */
public class SFSObject implements ISFSObject {

    private final Map<String, SFSDataWrapper> data = new LinkedHashMap<String, SFSDataWrapper>();

    @Override
    public void putBool(String key, boolean value) {
        data.put(key, new SFSDataWrapper(value));
    }

    @Override
    public void putByte(String key, byte value) {
        data.put(key, new SFSDataWrapper(value));
    }

    @Override
    public void putInt(String key, int value) {
        data.put(key, new SFSDataWrapper(value));
    }

    @Override
    public void putLong(String key, long value) {
        data.put(key, new SFSDataWrapper(value));
    }

    @Override
    public void putUtfString(String key, String value) {
        data.put(key, new SFSDataWrapper(value));
    }

    @Override
    public void putByteArray(String key, byte[] value) {
        data.put(key, new SFSDataWrapper(value));
    }

    private Object value(String key) {
        SFSDataWrapper w = data.get(key);
        return w == null ? null : w.getObject();
    }

    @Override
    public Integer getInt(String key) {
        return (Integer) value(key);
    }

    @Override
    public String getUtfString(String key) {
        return (String) value(key);
    }

    @Override
    public byte[] getByteArray(String key) {
        return (byte[]) value(key);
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
