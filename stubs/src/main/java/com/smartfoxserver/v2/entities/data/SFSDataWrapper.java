package com.smartfoxserver.v2.entities.data;

/**
 * Stand-in for the SmartFox 2X value wrapper: one value of an SFSObject, kept as the boxed type it
 * was put with.
 */
public class SFSDataWrapper {

    private final Object object;

    public SFSDataWrapper(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
