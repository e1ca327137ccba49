/*
 * Runnable that stores an event's announcements on the state, updates the unread badge, and shows
 * the notification panel when there is at least one announcement. The warning actor is then
 * brought to the front.
 */
package com.belrotro.vgs.client.gdx.state;

import com.belrotro.vgs.client.core.event.server.common.AnnouncementsEvent;

class GameSelectState$22 implements Runnable {

	final GameSelectState outer;
	final AnnouncementsEvent event;
	
	GameSelectState$22(GameSelectState state , AnnouncementsEvent event) {
		outer = state;
		this.event = event;
	}

	@Override
	public void run() {
		outer.popupSound.play();
		// When there is no notify group, only the sound plays; the messages and the badge stay as
		// they were.
		if (outer.notifyGroup != null) {
			outer.messages = event.getAnnouncements();
			
			// For example, three announcements make the badge visible with the text "3", while a
			// null or empty list hides the badge and clears its text.
			if(outer.messages!=null && outer.messages.size()>0){
				outer.numImage.setVisible(true);
				outer.numMessage.setText(outer.messages.size()+"");
				outer.notifyGroup.show(outer.getStage(), event.getAnnouncements(), outer);
			}else{
				outer.numImage.setVisible(false);
				outer.numMessage.setText("");
			}
			
			outer.warningActor.toFront();
		}
	}
	
	
	
}
