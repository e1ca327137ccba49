/*
 * Click listener that opens the server promotion page in the in-app browser, appending the current
 * session id, user id and username as query parameters.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class GameSelectState$12 extends ClickListener {

	final GameSelectState outer;

	GameSelectState$12(GameSelectState state) {
	
		outer = state;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// The URL takes the form webUrl?s=<sessionId>&i=<userId>&n=<username>, with each value
		// appended as the token returns it.
		StringBuilder buffer = new StringBuilder();
		buffer.append(outer.metaDataQuery.get().getServerPromotion().getWebUrl());
		buffer.append("?");
		buffer.append("s=" + outer.tokenQuery.get().getSessionId()).append("&");
		buffer.append("i=" + outer.tokenQuery.get().getUserId()).append("&");
		buffer.append("n=" + outer.tokenQuery.get().getUsername());
		
		outer.popupSound.play();
		// The promotion's name is passed to the browser as its title.
		outer.webBrowser.showWeb(buffer.toString(), outer.metaDataQuery.get().getServerPromotion().getName());
	}

}
