/*
 * Shows amounts that appear one after another at the group's position, fade while rising, and then
 * remove themselves. Each call to money() adds a hidden MoneyActor and runs a timed sequence on
 * its number actor. Each delay is 0.8 seconds times the current child count, including the new
 * actor, so the first waits 0.8 seconds and a second, added while the first is still there, waits
 * 1.6 seconds.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.belrotro.vgs.client.gdx.number.NumberActorFactory;

public class MoneyGroup extends NoHitGroup {
	private NumberActorFactory moneyNumbeActorFactory;
	private BitmapFont bitmapFont;

	public MoneyGroup(NumberActorFactory moneyNumbeActorFactory) {
		this.moneyNumbeActorFactory = moneyNumbeActorFactory;
	}

	public MoneyGroup(BitmapFont font) {
		this.bitmapFont = font;
	}

	public void money(long money) {
		final MoneyActor moneyActor = new MoneyActor(moneyNumbeActorFactory, money);
		// Uses the group's own x and y as the child's local position.
		moneyActor.setPosition(getX(), getY());

		moneyActor.setVisible(false);

		addActor(moneyActor);
		moneyActor.toFront();
		// After the delay the actor shows, fades to transparent with pow4In over 2.5 seconds while
		// rising 45 units, and is removed 0.3 seconds later.
		moneyActor.getNumberActor().addAction(Actions.sequence(Actions.delay(0.8f * getChildren().size), Actions.run(new Runnable() {
			@Override
			public void run() {
				moneyActor.setVisible(true);
			}
		}), Actions.parallel(Actions.alpha(0f, 2.5f, Interpolation.pow4In), Actions.moveBy(0, 45, 2.5f)), Actions.delay(0.3f, Actions.run(new Runnable() {
			@Override
			public void run() {
				removeActor(moneyActor);
			}
		}))));
	}
}
