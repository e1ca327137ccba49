/*
 * The constructor builds the backdrop, the window, the title and the close icon, then fills the
 * content table with the carrier choice; show only sizes and places them on a stage. Picking a
 * carrier clears the table and puts the pin-and-serial form in its place. The form's button sends
 * the card and closes the popup. Every way out goes through doHide, and the content table is the
 * only part that changes after construction.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.client.api.event.EventQueue;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.api.util.StringUtil;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.core.topup.TopupCard;
import com.belrotro.vgs.client.core.topup.TopupConfig;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import java.util.concurrent.ExecutorService;

/**
 * Card top-up popup opened from a table: it lists the carriers, and the chosen carrier's form
 * sends the card pin and serial to the server.
 */
public class TopupGroup extends Group implements Hidable {
	private final AssetManager assetManager;
	private final ScreenInfo screenInfo;
	private final Toaster toaster;
	private final CommonCommandSender commandSender;
	private final ObjectQuery cfgTopup;
	private final Image background;
	private final Image closeImg;
	private final Window window;
	private final Label title;
	/**
	 * Used by both views. Each view clears it first, so only one of them is shown at a time.
	 */
	private final Table content = new Table();

	public TopupGroup(final ScreenInfo screenInfo, AssetManager assetManager, ExecutorService executorService,
			Toaster toaster, CommonCommandSender commandSender, ObjectQuery cfgTopup, EventQueue eventQueue) {
		this.assetManager = assetManager;
		this.screenInfo = screenInfo;
		this.toaster = toaster;
		this.commandSender = commandSender;
		this.cfgTopup = cfgTopup;
		Window.WindowStyle style = new Window.WindowStyle();
		style.background = CommonStyles.getPopupBackground(assetManager, screenInfo);
		style.titleFont = CommonStyles.getSmallFont(assetManager);
		window = new Window("", style);
		window.setMovable(false);
		window.add(content).expand().fill().padTop(10);
		title = CommonStyles.getLabel("Nạp Vàng", CommonStyles.getLargeFont(assetManager), Color.valueOf("e9c302"));
		background = new Image(CommonTexture.instance().bgTrans);
		// Clicking the dim backdrop outside the window closes the popup, just as the close icon
		// does.
		background.addListener(new BackgroundClickListener(this));
		closeImg = new Image(CommonTexture.instance().closeIcon);
		closeImg.setSize(18.5f, 18.5f);
		closeImg.addListener(new CloseClickListener(this));
		addActor(background);
		addActor(window);
		addActor(title);
		addActor(closeImg);
		// Fills the content before show is called, so the carriers are already in place when the
		// window is sized.
		showSelectCardTable();
	}

	public void show(Stage stage) {
		background.setSize(stage.getWidth(), stage.getHeight());
		// The window is a fixed 260 by 160 on any stage size; only its position follows the stage.
		window.setSize(260f, 160f);
		window.setPosition((stage.getWidth() - window.getWidth()) / 2, (stage.getHeight() - window.getHeight()) / 2);
		closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2,
				window.getY() + window.getHeight() - closeImg.getHeight() / 2);
		// Uses the label's preferred width for centring; its bottom sits 18 units below the
		// window's top edge.
		title.setPosition((stage.getWidth() - title.getPrefWidth()) / 2, window.getY() + window.getHeight() - 18);
		stage.addActor(this);
	}

	/**
	 * Shows the carriers to choose from, when the top-up config has card values.
	 */
	public void showSelectCardTable() {
		content.clear();
		// The config is read on every call, so the list reflects its current state. A null config
		// counts as no card support.
		TopupConfig config = (TopupConfig) cfgTopup.get();
		TopupCard card = config == null ? null : config.getCard();
		// A null config, a null card, and null or empty values all lead to the not-supported text
		// with no carriers. For example, a card with an empty value list still shows the text.
		if (card == null || card.getValues() == null || card.getValues().isEmpty()) {
			content.add(CommonStyles.getLabel("Phiên bản không hỗ trợ tình năng nạp xu.",
					CommonStyles.getSmallFont(assetManager), Color.WHITE));
			return;
		}
		// Sets a gap of 10 units between the carrier cells added next.
		content.defaults().space(10);
		// The three carriers are fixed in code; the card values only decide whether any are shown.
		addCarrier(GamesTexture.instance().vttIcon, "Viettel");
		addCarrier(GamesTexture.instance().vinaIcon, "Vinaphone");
		addCarrier(GamesTexture.instance().mobiIcon, "Mobifone");
	}

	private void addCarrier(TextureRegion icon, final String telecomName) {
		Image image = new Image(icon);
		image.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The chosen name reaches the form only as its heading text.
				showCardForm(telecomName);
			}
		});
		// Every icon gets the same 70 by 43.5 cell, whatever the size of its region.
		content.add(image).size(70f, 43.5f);
	}

	private void showCardForm(String telecomName) {
		content.clear();
		// Both fields share one keyboard height, computed as the DEFAULT_CUTOFF_PERCENT share of
		// the screen height.
		OnscreenKeyboardHeightValue keyboard = new OnscreenKeyboardHeightValue() {
			@Override
			public int getOnscreenKeyboardHeight() {
				// The cast to int drops any fraction of the product.
				return (int) (OnscreenKeyboardHeightValue.DEFAULT_CUTOFF_PERCENT * screenInfo.getScreenHeight());
			}
		};
		TextField.TextFieldStyle fieldStyle = CommonStyles.getCommonTextFieldStyle(assetManager, screenInfo,
				CommonStyles.getMediumFont(assetManager), Color.WHITE);
		final AdjustableTextField pinText = new AdjustableTextField("", "Nhập mã thẻ:", fieldStyle, screenInfo, keyboard,
				assetManager);
		pinText.setMessageText("Mã thẻ cào");
		final AdjustableTextField serialText = new AdjustableTextField("", "Nhập Serial:", fieldStyle, screenInfo,
				keyboard, assetManager);
		serialText.setMessageText("Số Serial");
		Button okBtn = CommonStyles.getBrownButton(assetManager, screenInfo, "Nạp Vàng");
		okBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				String pin = pinText.getText();
				String serial = serialText.getText();
				// If either field is empty, a toast is shown and the method stops here; the popup
				// stays open and nothing is sent.
				if (StringUtil.isEmpty(pin) || StringUtil.isEmpty(serial)) {
					toaster.showShortTimeText("Vui long nhập pin và serial.");
					return;
				}
				// Sends the pin, then the serial; the popup closes without waiting for any reply.
				commandSender.topupCard(pin, serial, 1);
				// Hides the soft keyboard the fields may have opened, because the popup removes
				// those fields next.
				Gdx.input.setOnscreenKeyboardVisible(false);
				doHide();
			}
		});
		// A smaller gap of 5 units for the four rows stacked below.
		content.defaults().space(5);
		content.add(CommonStyles.getLabel("Nạp thẻ " + telecomName, CommonStyles.getSmallFont(assetManager),
				Color.WHITE)).row();
		// Each row call ends the line, so the heading, pin, serial and button stack vertically,
		// each 134 units wide.
		content.add(pinText).size(134f, 20f).row();
		content.add(serialText).size(134f, 20f).row();
		content.add(okBtn).size(134f, 29f);
	}

	@Override
	public boolean doHide() {
		// remove takes the whole group off the stage, backdrop included, and returns false if it
		// was not on one.
		return remove();
	}
}
