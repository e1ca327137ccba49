/*
 * Posted through Gdx.app.postRunnable by KeyboardLayoutListener when the on-screen keyboard
 * appears, so it runs on the game thread. It looks up the StageAware service in the configuration
 * and takes the stage's keyboard-focused actor. If that actor implements ScreenHeightAdjustable,
 * it calls adjust; a missing service, stage or focus simply ends the run.
 */
package vn.brironor.royal;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrotro.vgs.client.api.ConfigurationManager.Configuration;
import com.belrotro.vgs.client.api.graphics.ScreenHeightAdjustable;
import com.belrotro.vgs.client.gdx.StageAware;

class AdjustFocusRunnable implements Runnable {
	final KeyboardLayoutListener listener;
	final Configuration configuration;

	AdjustFocusRunnable(KeyboardLayoutListener listener, Configuration configuration) {
		this.listener = listener;
		this.configuration = configuration;
	}

	@Override
	public void run() {
		StageAware stageAware = (StageAware) this.configuration.get(StageAware.class);
		if (stageAware != null) {
			Stage stage = stageAware.getStage();
			if (stage != null) {
				Actor actor = stage.getKeyboardFocus();
				if ((actor instanceof ScreenHeightAdjustable)) {
					((ScreenHeightAdjustable) actor).adjust();
				}
			}
		}
	}
}
