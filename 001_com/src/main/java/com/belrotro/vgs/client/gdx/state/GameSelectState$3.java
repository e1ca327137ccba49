/*
 * Click listener for game icons. An enabled game is stored and sent to the server as the selected
 * game type while a loading dialog shows; a disabled game only gets a short toast.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.gdx.actor.GameIcon;

class GameSelectState$3 extends ClickListener {

	final GameSelectState outer;

	GameSelectState$3(GameSelectState state) {
	
		outer = state;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Assumes the click target sits directly inside a GameIcon; any other parent makes this
		// cast throw ClassCastException.
		final GameIcon gameIcon = (GameIcon) event.getTarget().getParent();

		// The not-connected notice does not return early, so an enabled game is still selected
		// while the connection is pending.
		if (!outer.gameConnector.connected()) {
			outer.loadingActor.showLoading(outer.getStage(), "Đang kết nối, Vui lòng chờ trong s lát !", 3);
		}

		if (gameIcon.getGame().isEnable()) {
			outer.newGame = gameIcon.getGame();
			outer.gameIdStorage.put(outer.newGame);
			outer.commonCommand.selectGame(outer.newGame.getGameType());
			outer.progressDialog.showLoading(outer.getStage(), "");
		} else {
			outer.toaster.showShortTimeText("Game sẽ ra mắt trong phiên bản tới");
		}

	}

}
