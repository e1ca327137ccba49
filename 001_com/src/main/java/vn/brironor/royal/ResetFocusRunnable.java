/*
 * Counterpart posted by KeyboardLayoutListener when no keyboard height is seen. On the game thread
 * it looks up the StageAware service and takes the stage's keyboard-focused actor. If that actor
 * implements ScreenHeightAdjustable, it calls reset; any missing service, stage or focus ends the
 * run quietly.
 */
package vn.brironor.royal;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrotro.vgs.client.api.ConfigurationManager.Configuration;
import com.belrotro.vgs.client.api.graphics.ScreenHeightAdjustable;
import com.belrotro.vgs.client.gdx.StageAware;

class ResetFocusRunnable implements Runnable {
	final KeyboardLayoutListener listener;
	final Configuration configuration;

	ResetFocusRunnable(KeyboardLayoutListener listener, Configuration configuration) {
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
					((ScreenHeightAdjustable) actor).reset();
				}
			}
		}
	}
}
