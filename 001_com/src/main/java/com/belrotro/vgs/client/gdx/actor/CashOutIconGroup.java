/*
 * Builds one reward tile: a background, an icon centered near its top, and two centered labels for
 * cost and coin amount. Only the group takes touches; the children are disabled so a click lands
 * on the group, whose item string identifies the choice. formatMoney shortens the amounts for
 * those labels.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class CashOutIconGroup extends Group {

	private final Image iapIcon;
	private Label costLabel;
	private Label coinLabel;
	private String item;
	private Image bg;

	public CashOutIconGroup(String item, TextureRegion region, BitmapFont font) {
		this.item = item;
		iapIcon = new Image(region);
		iapIcon.setSize(60, 37.5f);
		iapIcon.setTouchable(Touchable.disabled);
		LabelStyle costLabelStyle = new LabelStyle();
		costLabelStyle.font = font;
		costLabelStyle.fontColor = Color.WHITE;
		costLabel = new Label("", costLabelStyle);
		costLabel.setTouchable(Touchable.disabled);
		LabelStyle coinLabelStyle = new LabelStyle();
		coinLabelStyle.font = font;
		coinLabelStyle.fontColor = Color.YELLOW;
		coinLabel = new Label("", coinLabelStyle);
		coinLabel.setTouchable(Touchable.disabled);
		bg = new Image(GamesTexture.instance().bgItem);
		bg.setSize(69.5f, 53.5f);

		addActor(bg);
		iapIcon.setPosition((bg.getWidth() - iapIcon.getWidth()) / 2,
				bg.getHeight() - iapIcon.getHeight() - 2);
		addActor(iapIcon);
		addActor(costLabel);
		addActor(coinLabel);

		setTouchable(Touchable.enabled);
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public void setCoin(long coin){
		coinLabel.setText(formatMoney(coin)+" Vàng");
		// Centers the label horizontally by its preferred width, at fixed heights of 7 for coins
		// and 22 for cost.
		coinLabel.setPosition((bg.getWidth() - coinLabel.getPrefWidth()) / 2,7);
	}
	public void setCost(long cost) {
		costLabel.setText(formatMoney(cost));
		costLabel.setPosition((bg.getWidth() - costLabel.getPrefWidth()) / 2,22);
	}

	public static String formatMoney(long money) {
		String result = "";
		// The thousands count picks the form: 100,000 to 999,999 becomes K, 1,000,000 up to just
		// under 10,000,000,000 becomes M, and anything else gets dot-grouped digits.
		long key = money / 1000L;
		if (key >= 100 && key < 1000) {
			if (money % 1000L == 0L) {
				result = key + "K";
			} else {
				// Example: 150,500 gives "150.5K" and 150,000 gives "150K". Commas from locales
				// that use them are turned into dots.
				result = String.format("%.1f", (float) money / (float) 1000L) + "K";
				result = result.replace(",", ".");
			}
		} else if (key >= 1000 && key < 10000000L) {
			if (key % 1000L == 0L) {
				result = key / 1000L + "M";
			} else {
				// M is computed from whole thousands only: 2,500,000 gives "2.5M", while 3,000,400
				// has key 3000 and gives "3M".
				result = String.format("%.1f", (float) key / (float) 1000L) + "M";
				result = result.replace(",", ".");
			}
		} else {
			DecimalFormatSymbols symbols = new DecimalFormatSymbols();
			symbols.setDecimalSeparator(',');
			symbols.setGroupingSeparator('.');
			DecimalFormat df = new DecimalFormat("#,###,###", symbols);
			result = df.format(money);
		}
		return result;
	}
}
