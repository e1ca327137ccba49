/*
 * Popup that asks the player to answer a bound bet: a full-screen backdrop behind a small window
 * showing the amount and an OK button. OK sends COMMAND_REPLAY_BOUND with the stored position and
 * true, while tapping the backdrop sends the same command with false. Either way the popup is only
 * hidden, not removed. To reuse it, callers call setPos and setAmount again and make it visible.
 */
package com.belrotro.vgs.client.bacay.libgdx;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.bacay.command.BacayCommandSender;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class BacayReplyBoundPopup extends Group {
	private Window window;
	private Image bg;
	private Label xu;
	/**
	 * This seat position is sent with the reply. It must be set through setPos before the popup is
	 * shown, or null is sent.
	 */
	Integer pos;

	public BacayReplyBoundPopup(final BacayCommandSender sender, ScreenInfo screenInfo,
			AssetManager assetmanager, BitmapFont font) {
		Drawable background = CommonStyles.getLoadingBackground(assetmanager, screenInfo);
		Window.WindowStyle windowStyle = new Window.WindowStyle();
		windowStyle.background = background;
		windowStyle.titleFont = font;
		window = new Window("", windowStyle);
		bg = new Image(CommonTexture.instance().bgTrans);
		bg.addListener(new ClickListenerWrapper() {

			@Override
			public void click(InputEvent event, float x, float y, int button) {
				// A tap outside the window counts as declining, so false is sent.
				sender.sendCommande(Command.COMMAND_REPLAY_BOUND, new Object[]{
						pos, false});
				setVisible(false);
			}

		});
		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = CommonStyles.getSmallFont(assetmanager);
		labelStyle.fontColor = Color.WHITE;

		Label.LabelStyle lbYellowStyle = new Label.LabelStyle();
		lbYellowStyle.font = CommonStyles.getSmallFont(assetmanager);
		lbYellowStyle.fontColor = Color.YELLOW;
		Label bet = new Label("Cược biên: ", labelStyle);
		xu = new Label("", lbYellowStyle);

		Button btnCancel = CommonStyles.getBrownButton(assetmanager, screenInfo, "OK");
		btnCancel.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// This OK button accepts the bound, so true is sent.
				sender.sendCommande(Command.COMMAND_REPLAY_BOUND, new Object[]{
						pos, true});
				setVisible(false);

			}

		});

		Table table = new Table();
		table.add(bet);
		table.add(xu).expand().left().padLeft(5);
		table.row();
		table.add(btnCancel).size(45, 22).colspan(2).center();
		window.add(table).expand().fill().center().padLeft(5).padRight(5);
		window.setSize(90, 40);

		bg.setSize(screenInfo.getScreenWidth(), screenInfo.getScreenHeight());
		bg.setPosition(0, 0);
		addActor(bg);
		addActor(window);

		
		btnCancel.setTouchable(Touchable.enabled);
		btnCancel.toFront();
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		Actor actor = super.hit(x, y, touchable);
		if (actor instanceof Window) {

		}

		return actor;
	}

	/**
	 * Only the window moves; the backdrop stays at the origin so it keeps covering the screen.
	 */
	@Override
	public void setPosition(float x, float y) {
		window.setPosition(x, y);

	}
	

	public void setPos(Integer pos) {
		this.pos = pos;
	}

	public void setAmount(int amount){
		xu.setText(formatMoney(amount));
	}
	
	
	/**
	 * Uses the same thresholds as BacayBetPopup.formatMoney, but the K and M decimals keep the
	 * default locale's mark. So 125500 gives 125.5K with a dot locale and 125,5K with a comma
	 * locale, 3000000 gives 3M, and 42000 gives 42.000.
	 */
	public String formatMoney(long amount) {
		String result = "";
		long temp = amount / 1000;
		if (temp >= 100 && temp < 1000) {

			long mod = amount % 1000;
			if (mod == 0) {
				result = temp + "K";
			} else {
				result = String.format("%.1f", amount / 1000f) + "K";
			}

		} else if (temp >= 1000 && temp < 10000000) {

			long mod = temp % 1000;
			if (mod == 0) {
				result = (temp / 1000) + "M";
			} else {
				result = String.format("%.1f", temp / 1000f) + "M";
			}

		} else {
			DecimalFormatSymbols symbols = new DecimalFormatSymbols();
			symbols.setDecimalSeparator(',');
			symbols.setGroupingSeparator('.');
			DecimalFormat df = new DecimalFormat("#,###,###", symbols);
			String st = df.format(amount);
			result = st;
		}
		return result;
	}

	/**
	 * Hides the popup instead of detaching it, so the same instance can be shown again, and it
	 * always returns true.
	 */
	public boolean doHide() {
		setVisible(false);
		return true;
	}
}
