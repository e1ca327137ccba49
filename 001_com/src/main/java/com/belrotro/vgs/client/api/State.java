package com.belrotro.vgs.client.api;

import java.util.List;

/**
 * This Interface define state in screen logic
 * 
 */
public interface State {

	public void resize(int width, int height);

	public void render();

	public void pause();

	public void setStateContext(StateContext stateContext);

	public void onEnter(State state);

	/**
	 * Takes a raw List of events and returns a List; this interface fixes no element types.
	 */
	public List processEvent(List events);

	public void dispose();

	public boolean inited();

	public boolean isProcess();

	public void setProcess(boolean isProcess);

	/**
	 * get state id
	 * 
	 * @return
	 */
	public String getStateId();
}
