/*
 * A generic event whose only content is an optional label.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.event.server.ServerEvent;

/**
 * A server event that carries nothing for the states beyond its arrival, optionally labelled with
 * what it answers (e.g. "chat messages").
 */
public class CommonServerEvent implements ServerEvent {

    private String name;

    public CommonServerEvent() {
    }

    public CommonServerEvent(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Guava's helper prints the simple class name and the label, for example
        // CommonServerEvent{name=chat messages}, or name=null when it has no label.
        return com.google.common.base.MoreObjects.toStringHelper(this)
                .add("name", name)
                .toString();
    }
}
