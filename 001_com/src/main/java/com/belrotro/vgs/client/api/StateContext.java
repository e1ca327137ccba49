/*
 * Contract that DefaultStateContext implements; Director drives the states through it.
 */
package com.belrotro.vgs.client.api;

/**
 * Holds the current state and switches it; the states reach it through setStateContext.
 */
public interface StateContext {

	public void setState(State state);

	public State getState();

	/**
	 * Tells whether the state just set was reached by going back.
	 */
	public void setBack(boolean back);

	public void dispose();
}
