/*
 * Stage that turns the back or escape key into a hide request. When the key is released it asks
 * overlays, topmost first, to hide themselves. Only if none of them does it fall back to the
 * subclass's onBackKey; every other key goes to normal stage handling.
 */
package com.belrotro.vgs.client.gdx;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.belrotro.vgs.client.api.graphics.Hidable;

public abstract class BackableStage extends Stage {
	@Override
	public boolean keyUp(int keyCode) {
		if (keyCode == Keys.BACK || keyCode == Keys.ESCAPE) {
			SnapshotArray<Actor> childrens = getRoot().getChildren();
			// Walks the children from last to first, so the most recently added Hidable (drawn on
			// top) is asked first, and one press hides at most one overlay.
			for (int i = childrens.size; i > 0; i--) {
				Actor actor = childrens.get(i - 1);
				if (actor instanceof Hidable) {
					Hidable hidable = (Hidable) actor;
					if (hidable.doHide()) {
						return true;
					}
				}

			}
			
			return onBackKey();
		}
		return super.keyUp(keyCode);
	}

	public BackableStage() {
		super();
	}

	public BackableStage(float width, float height, boolean keepAspectRatio) {
		super(new StretchViewport(width, height));
	}

	public BackableStage(float width, float height, boolean keepAspectRatio, SpriteBatch batch) {
		super(new StretchViewport(width, height), batch);
	}

	protected abstract boolean onBackKey();
}
