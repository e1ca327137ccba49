/*
 * Confirmation callback for removing a friend: it sends removeBuddyRequest for the username, shows
 * a short toast ending with that name, then stops the delete icon taking input.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.scenes.scene2d.Touchable;

class FriendInfoGroup$3$1 implements Runnable {

	final FriendInfoGroup$3 listener;

	FriendInfoGroup$3$1(FriendInfoGroup$3 listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.group.commandSender.removeBuddyRequest(listener.webFriend
				.getUsername());
		listener.group.toaster.showShortTimeText(new StringBuilder()
				.append("Đã huỷ kết bạn với ")
				.append(listener.webFriend.getUsername()).toString());
		// Disabling touch keeps the same row's delete icon from opening another confirmation.
		listener.delBtn.setTouchable(Touchable.disabled);
	}
}
