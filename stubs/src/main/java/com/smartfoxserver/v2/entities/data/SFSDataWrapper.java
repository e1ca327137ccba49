package com.smartfoxserver.v2.entities.data;

/**
 * Stand-in for the SmartFox 2X value wrapper: one value of an SFSObject with the type it was put
 * as (one of the SFSObject type ids).
 */
public class SFSDataWrapper {

    private final int typeId;
    private final Object object;

    public SFSDataWrapper(int typeId, Object object) {
        this.typeId = typeId;
        this.object = object;
    }

    public int getTypeId() {
        return typeId;
    }

    public Object getObject() {
        return object;
    }
}
