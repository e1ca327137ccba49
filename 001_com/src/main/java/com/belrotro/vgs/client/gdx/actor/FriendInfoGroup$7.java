/*
 * Subclasses BaseDrawable without overriding anything and keeps a reference to the FriendInfoGroup
 * that made it.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;

/**
 * The background of rows that are not highlighted: it draws nothing.
 */
class FriendInfoGroup$7 extends BaseDrawable {

	final FriendInfoGroup group;

	FriendInfoGroup$7(FriendInfoGroup group) {
		this.group = group;
	}
}
