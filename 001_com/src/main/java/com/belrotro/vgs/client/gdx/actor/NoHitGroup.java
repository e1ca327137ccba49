/*
 * Adds nothing to Group; MoneyGroup extends it and inherits Group's behaviour unchanged.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.scenes.scene2d.Group;

public class NoHitGroup extends Group {
}
