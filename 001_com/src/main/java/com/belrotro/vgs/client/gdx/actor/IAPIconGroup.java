/*
 * Draws a purchasable item as a 75x52 icon with a price label near the top and a coin amount near
 * the bottom. The icon and labels are made untouchable so touches land on the group itself.
 * setCost() and setCoin() set the label texts through formatMoney() and re-center each label on
 * the icon using its preferred width.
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

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class IAPIconGroup extends Group {
	private final Image iapIcon;
	private Label costLabel;
	private Label coinLabel;
	private String item;

	public IAPIconGroup(String item, TextureRegion textureRegion, BitmapFont boldFont) {
		super();
		this.item = item;
		iapIcon = new Image(textureRegion);
		iapIcon.setSize(75f, 52f);
		iapIcon.setTouchable(Touchable.disabled);
		// FONT
		LabelStyle smallStyle= new LabelStyle();
		smallStyle.font = boldFont;
		smallStyle.fontColor = Color.WHITE;
	
		LabelStyle smallStyle2= new LabelStyle();
		smallStyle2.font = boldFont;
		smallStyle2.fontColor = Color.WHITE;
		costLabel = new Label("",smallStyle2);
		costLabel.setTouchable(Touchable.disabled);

		LabelStyle smallStyle3= new LabelStyle();
		smallStyle3.font = boldFont;
		smallStyle3.fontColor = Color.WHITE;
		
		coinLabel = new Label("",smallStyle3);
		coinLabel.setTouchable(Touchable.disabled);

		addActor(iapIcon);
		addActor(costLabel);
		addActor(coinLabel);
		setTouchable(Touchable.enabled);

	}
	/**
	 * Returns the item string given to the constructor or to setItem().
	 */
	public String getItem() {
		return item;
	}
	
	public void setItem(String item) {
		this.item = item;
	}
	
	public void setCoin(long coin){
		
		// format coin
		// refresh position of label
		coinLabel.setText(formatMoney(coin)+" Vàng");
		// Centers the label horizontally on the icon at y = 10. A label 40 wide, for example, is
		// placed at x = (75 - 40) / 2 = 17.5.
		coinLabel.setPosition(
				(iapIcon.getWidth() - coinLabel.getPrefWidth()) / 2, 10);

	}
	public void setCost(long cost) {
		// format cost
		// refresh position of label
		costLabel.setText(formatMoney(cost)+" VND");
		// Places the price label at y = 52 - 10 = 42, centered the same way as the coin label.
		costLabel.setPosition(
				(iapIcon.getWidth() - costLabel.getPrefWidth()) / 2,
				iapIcon.getHeight() - 10);

	}
	
	/**
	 * Uses the same thresholds as the popup's money format: 20000 gives "20.000", 500000 gives
	 * "500K", and 3000000 gives "3M".
	 */
	public static String formatMoney(long value) {
		String info = "";
		long defValue = value / 1000;
		if (defValue >= 100 && defValue < 1000) {

			if (value % 1000 == 0)
				info = (defValue) + "K";
			else
				info = (String.format("%.1f", (float) value / 1000) + "K")
						.replace(",", ".");
		} else if (defValue >= 1000 && defValue < 10000000) {
			if (defValue % 1000 == 0)
				info = (defValue / 1000) + "M";
			else
				info = (String.format("%.1f", (float) defValue / 1000) + "M")
						.replace(",", ".");
		} else {
			DecimalFormatSymbols symbols = new DecimalFormatSymbols();
			symbols.setDecimalSeparator(',');
			symbols.setGroupingSeparator('.');
			DecimalFormat formatter = new DecimalFormat("#,###,###", symbols);
			info = formatter.format(value);
		}

		return info;
	}
	
}
