package com.belrotro.vgs.client.api;

/**
 * Marks a state that the director drives once per frame.
 */
public interface FrameCounterMarker {
}
