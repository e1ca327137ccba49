/*
 * Click listener that fills the user detail panel from the session token and the current avatar.
 * It then queues the panel's display as a stage action, so the panel opens on the next stage
 * update.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class GameSelectState$13 extends ClickListener {

	GameSelectState$13(GameSelectState state) {
		outer = state;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {

		outer.userDetailInfoGroup.checkAndSetAvatar();

		outer.userDetailInfoGroup.setUsername(outer.tokenQuery.get().getUsername());

		// A missing full name or mobile number is shown as an empty string rather than passed on
		// as null.
		if (outer.tokenQuery.get().getFullname() != null) {
			outer.userDetailInfoGroup.setFullName(outer.tokenQuery.get().getFullname());
		} else {
			outer.userDetailInfoGroup.setFullName("");
		}

		if (outer.tokenQuery.get().getMobile() != null) {
			outer.userDetailInfoGroup.setMobile(outer.tokenQuery.get().getMobile());
		} else {
			outer.userDetailInfoGroup.setMobile("");
		}

		outer.userDetailInfoGroup.setMoney(outer.currentAvatar.getMoney().getBalance());

		// Display is queued only after every setter has run, so the panel appears with its fields
		// already set.
		outer.stage.addAction(Actions.run(new GameSelectState$13$1(this)));
	}

	final GameSelectState outer;
}
