/*
 * Lets an object expose the stage it draws into.
 */
package com.belrotro.vgs.client.gdx;

import com.badlogic.gdx.scenes.scene2d.Stage;

public interface StageAware {
	Stage getStage();
}
