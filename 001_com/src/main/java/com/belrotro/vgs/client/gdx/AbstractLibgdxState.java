/*
 * Base for states drawn with libGDX. Entering a state first makes its stage the input processor
 * and then runs the subclass setup. The process flag starts true until setProcess changes it.
 */
package com.belrotro.vgs.client.gdx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrotro.vgs.client.api.AbstractState;
import com.belrotro.vgs.client.api.State;

public abstract class AbstractLibgdxState extends AbstractState {

	private boolean process = true;
	public abstract Stage getStage();
	

	
	@Override
	public final void onEnter(State preState) {
		Gdx.input.setInputProcessor(getStage());
		doOnEnter(preState);
	}



	@Override
	public boolean isProcess() {
		return process;
	}
	
	@Override
	public void setProcess(boolean process) {
		this.process = process;
	}
	
	protected abstract void doOnEnter(State preState);

}
