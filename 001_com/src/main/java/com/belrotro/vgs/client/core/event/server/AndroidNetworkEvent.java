/*
 * Carries a boxed type that may be null. Like the other server events, it reaches the states
 * through the event queue.
 */
package com.belrotro.vgs.client.core.event.server;

/**
 * A change of the device's network, as the value of an AndroidNetworkState.
 */
public class AndroidNetworkEvent implements ServerEvent {

    private final Integer type;

    public AndroidNetworkEvent(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }
}
