/*
 * Sends toast texts to the loading dialog when a stage is available, where they are hidden after 2
 * seconds, and otherwise to a fallback toaster. A null inner toaster is replaced by one that
 * prints to standard output.
 */
package com.belrotro.vgs.client.gdx.actor.common;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.client.gdx.StageAware;

public class LoadingActorToaster implements Toaster {
	private final Toaster innerToaster;
	private final StageAware stageAware;
	private final DialogLoadingActor loadingActor;

	public LoadingActorToaster(Toaster innerToaster, StageAware stageAware, DialogLoadingActor loadingActor) {
		super();
		if (innerToaster == null) {
			this.innerToaster = new Toaster() {

				@Override
				public void showShortTimeText(String text) {
					System.out.println(text);
				}

				@Override
				public void showLongTimeText(String text) {
					System.out.println(text);
				}

				@Override
				public void init() {
				}
			};
		} else {
			this.innerToaster = innerToaster;
		}
		this.stageAware = stageAware;
		this.loadingActor = loadingActor;
	}

	@Override
	public void init() {
		// Must run before any show call, because the loading dialog is built there.
		this.loadingActor.init();
	}

	@Override
	public void showLongTimeText(String text) {
		Stage stage = stageAware.getStage();
		// Both the long and short variants use the same 2-second dialog; the difference in length
		// applies only on the fallback path.
		if (stage != null) {
			loadingActor.showLoading(stage, text, 2);
		} else {
			innerToaster.showLongTimeText(text);
		}
	}

	@Override
	public void showShortTimeText(String text) {
		Stage stage = stageAware.getStage();
		if (stage != null) {
			loadingActor.showLoading(stage, text, 2);
		} else {
			innerToaster.showShortTimeText(text);
		}
	}

}
