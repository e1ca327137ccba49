/*
 * Runs the frame loop: events from the EventQueue pile up in a pending list, the current state
 * consumes what it can, and then the state is rendered.
 */
package com.belrotro.vgs.client.api;

import com.belrotro.vgs.client.api.event.EventQueue;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the states: each frame the queued events go to the current state, then it is rendered.
 */
public class Director {
	private final StateContext stateContext;
	private final State firstState;
	private final EventQueue eventQueue;
	/**
	 * Events a state handed back: they go to the current state on the next frame.
	 */
	private List events = new ArrayList();

	public Director(StateContext stateContext, State firstState, EventQueue eventQueue) {
		this.stateContext = stateContext;
		this.firstState = firstState;
		this.eventQueue = eventQueue;
	}

	public void start() {
		stateContext.setState(firstState);
	}

	/**
	 * Events wait while the current state is not inited. What processEvent returns is kept for
	 * the next frame: the rest of the events after a switch to another state, or all of them when
	 * a loading state does not take them yet.
	 */
	public void loop() {
		// New events are appended after the ones held back, so their order across frames is kept.
		events.addAll(eventQueue.takeEvents());
		State state = stateContext.getState();
		if (state.inited()) {
			// The returned collection is copied into a new list, so a later addAll never writes
			// into a collection the state still holds.
			events = new ArrayList(state.processEvent(events));
		}
		// The state is fetched again because processEvent may have switched it, so the new state
		// renders this frame.
		stateContext.getState().render();
	}

	public void dispose() {
		stateContext.dispose();
	}
}
