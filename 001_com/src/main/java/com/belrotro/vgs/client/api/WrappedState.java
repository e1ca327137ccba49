/*
 * Lets code reach the real state behind a wrapper.
 */
package com.belrotro.vgs.client.api;

/**
 * A state standing in for another one, which getUnWrappedState returns.
 */
public interface WrappedState extends State {

	public State getUnWrappedState();
}
