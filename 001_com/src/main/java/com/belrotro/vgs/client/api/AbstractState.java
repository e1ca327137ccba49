/*
 * Base for screen states that stores the StateContext it is given and treats resize and pause as
 * no-ops.
 */
package com.belrotro.vgs.client.api;

public abstract class AbstractState
		implements
			FrameCounterMarker,
			State {
	public StateContext stateContext;

	public void setStateContext(StateContext stateContext) {
		this.stateContext = stateContext;
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

}
