/*
 * Holds the current state and links each new state back to this context. It passes state changes
 * and disposal on to a list of StateContextListeners.
 */
package com.belrotro.vgs.client.api;

import java.util.List;

public class DefaultStateContext implements StateContext {
	/**
	 * Raw list; every element is cast to StateContextListener, so an element of any other type
	 * throws ClassCastException when it is notified.
	 */
	private final List listeners;
	private State state;
	private boolean back;

	public DefaultStateContext(List listeners) {
		this.listeners = listeners;
	}

	/**
	 * The listeners hear of the change before the new state is entered, so a stage-aware listener
	 * already holds the new state's stage while it enters.
	 */
	@Override
	public void setState(State newState) {
		// oldState is null on the first switch, and both the listeners and onEnter receive that
		// null.
		State oldState = state;
		state = newState;
		newState.setStateContext(this);
		for (Object listener : listeners) {
			((StateContextListener) listener).onStateChanged(this, oldState, newState);
		}
		newState.onEnter(oldState);
	}

	@Override
	public State getState() {
		return state;
	}

	@Override
	public void setBack(boolean back) {
		this.back = back;
	}

	@Override
	public void dispose() {
		if (state != null) {
			state.dispose();
		}
		for (Object listener : listeners) {
			((StateContextListener) listener).onDispose();
		}
	}
}
