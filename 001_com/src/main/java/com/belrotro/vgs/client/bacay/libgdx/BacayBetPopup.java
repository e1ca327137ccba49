/*
 * Modal bet popup for the bacay table. It shows a full-screen transparent image behind a small
 * window that holds the amount label, a vertical slider and a bet button. Callers pass the bet
 * list, seat position, mode flag and hand actor to the four-argument setBets, which also sets the
 * slider's range and step. Pressing the button hides the popup, then sends COMMAND_BET or
 * COMMAND_BOUND with the position and slider value through the command sender. Tapping outside the
 * window only hides the popup, and the label is refreshed from the slider on each draw.
 */
package com.belrotro.vgs.client.bacay.libgdx;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.bacay.command.BacayCommandSender;
import com.belrotro.vgs.client.bacay.libgdx.hand.BacayMainHandActor;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.assets.InGameTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;

public class BacayBetPopup extends Group {
	/**
	 * This image covers the whole screen, so a tap anywhere outside the window reaches its
	 * listener and closes the popup.
	 */
	private Image backgroundImg = new Image(CommonTexture.instance().bgTrans);
	Slider slider;
	private Label amountText;
	Window window;

	/**
	 * These fields are filled by setBets and read when the bet button is pressed.
	 */
	List bets;
	BacayMainHandActor actor;
	Integer pos;
	boolean isBetChuong;

	public BacayBetPopup(final BacayCommandSender sender,
			final ScreenInfo screenInfo, AssetManager assetmanager,
			BitmapFont font) {

		this.backgroundImg.addListener(new ClickListenerWrapper() {

			@Override
			public void click(InputEvent event, float x, float y, int button) {
				doHide();
			}
		});

		this.backgroundImg.setPosition(0, 0);
		this.backgroundImg.setSize(screenInfo.getScreenWidth(),
				screenInfo.getScreenHeight());

		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = CommonStyles.getMediumFont(assetmanager);
		labelStyle.fontColor = new Color(0.89411765f, 0.34117648f, 0.015686275f,
				1f);

		Slider.SliderStyle sliderStyle = new Slider.SliderStyle();
		Drawable knob = new TextureRegionDrawable(
				InGameTexture.instance().slideVertical);
		knob.setMinHeight(29f);
		knob.setMinWidth(15.5f);
		Drawable background = new TextureRegionDrawable(GamesTexture.instance().progressbg);
		Drawable knobAfter = new TextureRegionDrawable(GamesTexture.instance().progressfg);
		knobAfter.setMinWidth(2);
		background.setMinWidth(2);
		knobAfter.setMinHeight(80);
		background.setMinHeight(80);
		sliderStyle.background = background;
		sliderStyle.knob = knob;
		sliderStyle.knobAfter = knobAfter;


		// The slider starts at 0 to 10000 in steps of 1000, laid out vertically; setBets replaces
		// the range and the step.
		slider = new Slider(0, 10000, 1000, true, sliderStyle);
		amountText = new Label(String.valueOf(slider.getValue()), labelStyle);
		final Button btnCuoc = CommonStyles.getBrownButton(assetmanager,
				screenInfo, "Cược");
		btnCuoc.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				doHide();
				// The popup is removed before any command goes out, and the value is truncated to
				// int. Nothing is sent when no bets were set or when actor is null.
				int sum = (int) slider.getValue();
				if (bets == null || bets.size() <= 0)
					return;
				if (actor != null) {
					// When isBetChuong is false, a plain bet is sent; otherwise COMMAND_BOUND is
					// sent with the same position and amount.
					if (!isBetChuong) {

						sender.sendCommande(Command.COMMAND_BET,
								new Object[]{pos, sum});
					} else {

						int betbiens = sum;
						if (betbiens == 200000) {
							sender.sendCommande(Command.COMMAND_BOUND, new Object[]{
									pos, betbiens});
						} else {

							sender.sendCommande(Command.COMMAND_BOUND, new Object[]{
									pos, betbiens});
						}
					}

				}

			}

		});

		Window.WindowStyle windowStyle = new Window.WindowStyle();
		windowStyle.background = new TextureRegionDrawable(
				InGameTexture.instance().bgCuocBien);
		windowStyle.titleFont = font;
		window = new Window("", windowStyle);
		window.add(amountText).padTop(8).padLeft(1).padRight(1);
		window.row();
		window.add(slider).height(78).width(4).padTop(10);
		window.row();
		window.add(btnCuoc).size(45, 22).padBottom(3).padLeft(1).padRight(1)
				.padTop(3).padBottom(3);
		window.row();

		window.setSize(45, 129.5f);

		addActor(backgroundImg);
		addActor(window);

		this.setTouchable(Touchable.enabled);
		slider.setTouchable(Touchable.enabled);
		btnCuoc.setTouchable(Touchable.enabled);
		slider.setDisabled(false);
	}

	/**
	 * Only the window moves. The backdrop stays at the origin so it keeps covering the screen, and
	 * the group keeps its own position.
	 */
	@Override
	public void setPosition(float x, float y) {
		window.setPosition(x, y);
		backgroundImg.setPosition(0, 0);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// The text is set after the group has drawn, so a slider change shows in the label on the
		// next frame.
		long sum = (long) slider.getValue();
		amountText.setText(formatMoney(sum));
	}

	public List getBets() {
		return bets;
	}

	public void setBets(List bets) {

		this.bets = bets;

		if (bets != null && bets.size() > 0) {
			// The range runs from the first element to the last, so the list must hold Integers
			// with the smallest first, and the step is the first bet. For example, [500, 1000,
			// 5000] gives a range of 500 to 5000 in steps of 500.
			slider.setRange((Integer) bets.get(0), (Integer) bets.get(bets
					.size() - 1));
			slider.setStepSize((Integer) bets.get(0));
		}
	}

	public void setBets(List bets, Integer pos, boolean isBetChuong,
			BacayMainHandActor actor) {
		this.bets = bets;
		this.pos = pos;
		this.actor = actor;
		this.isBetChuong = isBetChuong;
		if (bets != null && bets.size() > 0) {
			slider.setRange((Integer) bets.get(0), (Integer) bets.get(bets
					.size() - 1));
			// The step is a twentieth of the largest bet, using integer division. A largest bet of
			// 200000 gives a step of 10000; a largest bet under 20 gives 0, which is replaced by
			// 10.
			float step = (Integer) bets.get(bets.size() - 1) / 20;
			if (step <= 0)
				step = 10;
			slider.setStepSize(step);
		}

	}

	/**
	 * Amounts from 100,000 to 999,999 become K, and amounts from 1,000,000 up to just under 10
	 * billion become M. Everything else, including negatives, is grouped with dots. For example,
	 * 250000 gives 250K, 125500 gives 125.5K, 2000000 gives 2M, 2500000 gives 2.5M and 50000 gives
	 * 50.000.
	 */
	public static String formatMoney(long amount) {
		String result = "";
		long temp = amount / 1000;
		if (temp >= 100 && temp < 1000) {

			long mod = amount % 1000;
			if (mod == 0) {
				result = temp + "K";
			} else {
				// String.format follows the default locale, which may print a comma decimal mark,
				// and replace turns it into a dot.
				result = (String.format("%.1f", amount / 1000f) + "K")
						.replace(",", ".");
			}

		} else if (temp >= 1000 && temp < 10000000) {

			// The M form works from whole thousands, so any remainder under 1000 is dropped before
			// rounding: 2,500,900 gives temp 2500 and prints 2.5M.
			long mod = temp % 1000;
			if (mod == 0) {
				result = (temp / 1000) + "M";
			} else {
				result = (String.format("%.1f", temp / 1000f) + "M").replace(
						",", ".");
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

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		Actor actor = super.hit(x, y, touchable);
		// touches on the window frame are routed to the slider
		if (actor instanceof Window) {
			actor = slider;
		}
		return actor;
	}

	/**
	 * Detaches the popup from its parent, returning false if it was not attached. Both the
	 * backdrop and the bet button call it.
	 */
	public boolean doHide() {
		return remove();
	}
}
