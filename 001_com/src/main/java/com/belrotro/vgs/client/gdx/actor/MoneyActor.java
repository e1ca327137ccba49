/*
 * Asks the factory for a NumberActor once, at construction, and keeps it as its only child. The
 * amount cannot be changed afterwards through this class.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrotro.vgs.client.gdx.number.NumberActor;
import com.belrotro.vgs.client.gdx.number.NumberActorFactory;

/**
 * One floating amount: a group holding the number actor made for it.
 */
public class MoneyActor extends Group {
	private final NumberActor numberActor;

	public MoneyActor(NumberActorFactory numberActorFactory, long money) {
		numberActor = numberActorFactory.getNumberActor(money);
		addActor(numberActor);
	}

	/**
	 * Lets callers work on the number actor itself rather than on the group that holds it.
	 */
	public NumberActor getNumberActor() {
		return numberActor;
	}
}
