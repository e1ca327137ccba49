/*
 * Draws the player's own header badge: an avatar, a capitalised name label, and a yellow money
 * label with a chip icon. Text that is too wide is cut to a pixel width by packWidth(). setInfo()
 * also resets the layout, placing the name and money to the right of the avatar. The goto methods
 * use the GameSelectState set through setGameSelectState() to open other lobby panels on this
 * group's stage.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.avatar.RectOutGameAvatarActor;
import com.belrotro.vgs.client.gdx.state.GameSelectState;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class UserInfoGroup extends Group {
	private final RectOutGameAvatarActor avatar;
	private final Label nameLabel;
	private Image avarImg;
	private AssetManager assetManager;
	private Label xuLbl;
	private Table xuTbl;
	private Image phinh;
	private GameSelectState gameSelectState;
	private int cancelCashOutId;

	public UserInfoGroup(ScreenInfo screenInfo, AssetManager assetManager, BitmapFont font) {
		super();
		this.assetManager = assetManager;
		avarImg = new Image(CommonTexture.instance().avatarDefault);
		avatar = new RectOutGameAvatarActor(avarImg.getDrawable(), CommonStyles.getMaxFont(assetManager),
				CommonStyles.getMaxFont(assetManager), 35, 38.5f);

		Label.LabelStyle nameLabelStyle = new Label.LabelStyle(font, Color.WHITE);
		nameLabel = new Label("Xin chào\n", nameLabelStyle);
		Label.LabelStyle xustyle = new Label.LabelStyle();
		xustyle.font = CommonStyles.getSmallFont(assetManager);
		xustyle.fontColor = Color.YELLOW;
		xuLbl = new Label("", xustyle);
		xuTbl = new Table();
		xuTbl.setSize(50, 20);
		// This uses the avatar width from its own constructor, because setSize(39.5, 42.5) comes
		// later; setInfo() repositions the label using the 39.5 width, which puts it at x = 49.5.
		xuTbl.setPosition(avatar.getWidth() + 10, 3);
		xuTbl.add(xuLbl).expand().fill().center();
		phinh = new Image(GamesTexture.instance().chip);
		xuTbl.add(phinh).size(13, 13).expand().left().padLeft(3).padTop(-1);
		// The chip icon stays hidden until setInfo() receives a non-zero amount of gold.
		phinh.setVisible(false);

		addActor(xuTbl);

		avatar.setPosition(3, 5);
		avatar.setSize(39.5f, 42.5f);
		nameLabel.setPosition(avatar.getWidth() + 10, 15);

		addActor(avatar);
		addActor(nameLabel);
	}

	/**
	 * The label first gets the capitalised full text; while it is wider than maxWidth, one
	 * trailing character is dropped and "..." is appended, and the capitalisation is not reapplied
	 * to the shortened text. maxWidth must be wider than a lone "...", or the text shrinks to
	 * empty and substring throws.
	 */
	private void packWidth(Label label, String longText, int maxWidth) {
		label.setText(formatName(longText));

		while (label.getPrefWidth() > maxWidth) {
			longText = longText.substring(0, longText.length() - 1);
			label.setText(longText + "...");
		}

	}

	public void setUsername(String username) {
		// Names are cut to 50 pixels; the avatar keeps the uncut username.
		packWidth(nameLabel, username, 50);
		avatar.setName(username);
	}

	public void setMoney(long money) {

		if (xuLbl != null) {
			// The amount is shown as plain digits without grouping, unlike setInfo(), and is cut
			// to 50 pixels.
			packWidth(xuLbl, String.valueOf(money), 50);

		}

	}

	public void setUsername(String username, int width) {
		packWidth(nameLabel, username, width);
		avatar.setName(username);
	}

	public void setFullname(String fullname) {
		avatar.setName(fullname);
	}

	public void setInfo(String username, long gold) {
		// A gold amount of zero hides the chip icon, and any other value, negative included, shows
		// it.
		if (gold == 0) {
			phinh.setVisible(false);
		} else {
			phinh.setVisible(true);
		}
		// Gold is grouped with dots through formatMoney, so 1234567 is shown as "1.234.567"; the
		// name is capitalised but not cut to a width here.
		xuLbl.setText(formatMoney(gold));
		nameLabel.setText(formatName(username));
		avatar.setPosition(3, 5);

		nameLabel.setPosition(avatar.getWidth() + 10, 15);
		xuTbl.setPosition(avatar.getWidth() + 10, 3);
		avatar.setName(username);
	}

	public String formatMoney(long price) {
		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		symbols.setDecimalSeparator(',');
		symbols.setGroupingSeparator('.');
		// The pattern has no fraction part, so the value is always printed as a whole number with
		// a dot every three digits.
		DecimalFormat df = new DecimalFormat("#,###,###", symbols);
		String curr = df.format(price);
		return curr;
	}

	/**
	 * Capitalises the first character only; an empty string throws
	 * StringIndexOutOfBoundsException.
	 */
	public static String formatName(String name) {
		String result = Character.toUpperCase(name.charAt(0)) + name.substring(1);
		return result;
	}

	public RectOutGameAvatarActor getAvatar() {
		return avatar;
	}

	/**
	 * The lobby whose mailbox and cash-out history the goto methods open.
	 */
	public void setGameSelectState(GameSelectState gameSelectState) {
		this.gameSelectState = gameSelectState;
	}

	/**
	 * Opens the friends panel on its messages tab.
	 */
	public void gotoMessageTab() {
		// setGameSelectState() must be called first, and this group must be on a stage, because
		// getStage() supplies the stage the panel is shown on.
		gameSelectState.getFriendPanelActor().show(getStage(), gameSelectState.getBuddies(), gameSelectState.getBuddiesReceive(),
				gameSelectState.getUserMessages(), gameSelectState.getFriendInfo());
		gameSelectState.getFriendPanelActor().setTab(1);
	}

	/**
	 * Opens the cash-out panel on its history tab.
	 */
	public void gotoHistoryTab() {
		gameSelectState.getCashOutGroup().show(getStage(), gameSelectState);
		gameSelectState.getCashOutGroup().setTab(2);
	}

	/**
	 * The card id of the cash-out that may still be cancelled; 0 for none.
	 */
	public void setCancelCashOutId(int cancelCashOutId) {
		this.cancelCashOutId = cancelCashOutId;
	}

}
