/*
 * A label that stays hidden until bound shows an amount; clearBound empties and hides it again. It
 * ignores touches, so taps reach the actors beneath it.
 */
package com.belrotro.vgs.client.bacay.libgdx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * The side bet ("cuoc bien") a seat holds with the player: the amount, yellow once accepted.
 */
public class BetBoundActor extends Label {

	public BetBoundActor(BitmapFont font) {
		super("", new LabelStyle(font, Color.WHITE));
		setTouchable(Touchable.disabled);
		setVisible(false);
	}

	/**
	 * Shows the amount; an accepted side bet in yellow, an offer still unanswered in white.
	 */
	public void bound(int amount, boolean accepted) {
		// With amount 1000000 the text reads "Biên " followed by BacayBetPopup's formatting of
		// that number.
		setText("Biên " + BacayBetPopup.formatMoney(amount));
		setColor(accepted ? Color.YELLOW : Color.WHITE);
		setVisible(true);
		// Brought to the front so that it draws above the seat's other actors.
		toFront();
	}

	public void clearBound() {
		setText("");
		setVisible(false);
	}
}
