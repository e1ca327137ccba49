/*
 * Observer contract fed by DefaultStateContext, whose first change passes a null oldState.
 */
package com.belrotro.vgs.client.api;

/**
 * Told by the state context of each state change and of its disposal.
 */
public interface StateContextListener {

	public void onStateChanged(StateContext sender, State oldState, State newState);

	public void onDispose();
}
