/*
 * Scrollable friend list: setData rebuilds one 40-high row per buddy, sorted with
 * WebBuddy.WebBuddyComparator, each holding an avatar, name and current-game labels, an
 * online/offline dot and invite, coin, message and delete icons. Avatars start as the default
 * image and are fetched on the injected ExecutorService by FriendInfoGroup$1. Click handling lives
 * in FriendInfoGroup$2 to $6, which read this group's package-private fields such as
 * commandSender, pass, pushMessageGroup and nonbg directly. The constructor must run first because
 * it creates the content table that setData clears and fills.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.client.api.common.WarningActor;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.core.avatar.AvatarDownloader;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.avatar.RectOutGameAvatarActor;
import com.belrotro.vgs.client.gdx.util.CommonStyles;
import com.belrotro.vgs.client.web.api.WebBuddy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class FriendInfoGroup extends Table {
	final AvatarDownloader avatarDownloader;
	final AssetManager assetManager;
	final ProgressDialog progressDialog;
	final Toaster toaster;
	final CommonCommandSender commandSender;
	/**
	 * Runs one avatar download per row; setData queues them without waiting.
	 */
	private ExecutorService executorService;
	final WarningActor warningActor;
	final ScreenInfo screenInfo;
	private final BitmapFont font14;
	/**
	 * Inner table inside the scroll pane; each buddy adds an entry row followed by a separator
	 * row.
	 */
	Table content;
	/**
	 * Password sent with joinWithFriend by the invite listener when the friend's table is not
	 * locked.
	 */
	String pass;
	/**
	 * Rebuilt for every row in setData, so it holds the last row's instance, or null before any
	 * non-empty setData.
	 */
	PushMessageGroup pushMessageGroup;
	/**
	 * Background given to rows that are not the selected one by FriendInfoGroup$6.
	 */
	Drawable nonbg = new FriendInfoGroup$7(this);

	public FriendInfoGroup(AssetManager assetManager, ScreenInfo screenInfo, BitmapFont font14,
			AvatarDownloader avatarDownloader, CommonCommandSender commandSender,
			Toaster toaster,
			ExecutorService executorService, ProgressDialog progressDialog,
			WarningActor warningActor) {
		super();

		this.avatarDownloader = avatarDownloader;
		this.assetManager = assetManager;
		this.progressDialog = progressDialog;
		this.toaster = toaster;
		this.commandSender = commandSender;
		this.executorService = executorService;
		this.warningActor = warningActor;
		this.screenInfo = screenInfo;
		this.font14 = font14;

		content = new Table();
		// Aligns rows to the top when the list is shorter than the scroll area.
		content.top();

		ScrollPane scroller = new ScrollPane(content);
		// Horizontal scrolling is off and vertical is on; the bars stay visible instead of fading.
		scroller.setScrollingDisabled(true, false);
		scroller.setFadeScrollBars(false);
		// The scroller fills the whole group below a 7-pixel top gap.
		this.add(scroller).expand().fill().padTop(7);
	}

	public void setData(final List ls) {
		// Clearing first means a null or empty list leaves an empty panel rather than the previous
		// rows.
		content.clear();

		if (ls == null || ls.size() <= 0) {
			return;
		}
		List<WebBuddy> buddies = ls;
		// Sorts the caller's list in place; the raw list must hold WebBuddy elements, otherwise
		// sorting or the loop throws ClassCastException.
		Collections.sort(buddies, WebBuddy.WebBuddyComparator);

		// Shared by every row's FriendInfoGroup$6, so each selection listener sees all rows,
		// including those added after it.
		final List<Table> tables = new ArrayList();

		tables.clear();
		for (final WebBuddy webFriend : buddies) {
			// Avatar
			Image avatarImage = new Image(
					CommonTexture.instance().avatarDefault);
			// Starts with the default avatar drawable at 30x30; FriendInfoGroup$1 later calls
			// setAvatar on it from the executor.
			final RectOutGameAvatarActor avatarActor = new RectOutGameAvatarActor(
					avatarImage.getDrawable(), CommonStyles.getSmallFont(assetManager),
					CommonStyles.getSmallFont(assetManager), 30, 30);
			// Queued without waiting, so rows appear before their avatars are downloaded.
			executorService.execute(new FriendInfoGroup$1(this, webFriend, avatarActor));

			// name
			String name = webFriend.getUsername();
			Label.LabelStyle smallStyle = new Label.LabelStyle();
			smallStyle.font = CommonStyles.getMediumFont(assetManager);
			smallStyle.fontColor = Color.GRAY;

			Label.LabelStyle mediumStylenew = new Label.LabelStyle();
			mediumStylenew.font = CommonStyles.getMediumFont(assetManager);
			mediumStylenew.fontColor = Color.YELLOW;

			// formatName capitalises the username, e.g. "an" becomes "An"; a non-empty full name
			// then replaces that text.
			Label labelName = new Label(formatName(name),
					smallStyle);
			labelName.setWrap(true);
			if (webFriend.getFullName() != null && !webFriend.getFullName().isEmpty()){
				labelName.setText(webFriend.getFullName());
			}
			// game
			Label.LabelStyle smallStyleGame = new Label.LabelStyle();
			smallStyleGame.font = CommonStyles.getMediumFont(assetManager);
			smallStyleGame.fontColor = Color.GREEN;
			Label labelGame = new Label("", smallStyleGame);
			labelGame.setWrap(true);

			Label soVang = new Label("Số Vàng: " + String.valueOf( webFriend.getGold()),mediumStylenew);

			// containerInfo
			Table containerInfo = new Table();
			Table containerMessage = new Table();

			containerInfo.add(avatarActor).width(34).height(34).left()
					.padLeft(5);

			containerMessage.add(labelName).expand().left().padTop(7);
			containerMessage.row();
			containerMessage.add(labelGame).expand().left();
			
			containerInfo.add(containerMessage).expand().left().padLeft(10);

			// status
			Image status;
			if (webFriend.isOnline()) {
				status = new Image(GamesTexture.instance().online);
			} else {
				status = new Image(GamesTexture.instance().offline);
			}

			// With touch disabled on the status dot and avatar, clicks there hit the touchable row
			// table instead.
			status.setTouchable(Touchable.disabled);
			avatarActor.setTouchable(Touchable.disabled);
			final Image message = new Image(GamesTexture.instance().messageIcon);
			final Image invite = new Image(GamesTexture.instance().vsIcon);
			final Image delBtn = new Image(GamesTexture.instance().closeIcon);
			final Image xuBtn = new Image(GamesTexture.instance().xuIcon);
			message.setTouchable(Touchable.enabled);
			// The invite icon stays hidden unless the friend is in a game.
			invite.setVisible(false);

			// right
			Table right = new Table();
			right.defaults().pad(3);
			right.add(invite).width(22.5f).height(22.5f).padRight(5);
			right.add(xuBtn).height(22.5f).width(22.5f).padRight(5);
			right.add(message).width(22.5f).height(22.5f).padRight(5);
			right.add(delBtn).height(22.5f).width(22.5f);

			// Only a non-empty game name fills the game label and shows the invite icon; otherwise
			// the label stays empty.
			if((webFriend.getGame() != null) && !webFriend.getGame().isEmpty()) {
				labelGame.setText("Đang chơi: " + webFriend.getGame());
				invite.setVisible(true);
			}
			// Each listener captures this row's webFriend, so clicks act on the right buddy.
			invite.addListener(new FriendInfoGroup$2(this, webFriend));
			delBtn.addListener(new FriendInfoGroup$3(this, webFriend, delBtn));
			xuBtn.addListener(new FriendInfoGroup$4(this, webFriend));
			// push message
			pushMessageGroup = new PushMessageGroup(screenInfo, assetManager, font14, commandSender, toaster,
					progressDialog);
			message.addListener(new FriendInfoGroup$5(this, webFriend));

			containerInfo.add(status).height(6).width(6).expand().right()
					.padRight(5);
			containerInfo.add(right);
			// Makes the row a click target for FriendInfoGroup$6.
			containerInfo.setTouchable(Touchable.enabled);
			tables.add(containerInfo);
			containerInfo.addListener(new FriendInfoGroup$6(this, tables));
			// The 40-high entry stretches across the width; the next content row is a 1-high
			// separator line.
			content.add(containerInfo).expandX().fillX().height(40);
			content.row();
			content.add(new Image(CommonTexture.instance().line)).height(1)
					.fillX();
			content.row();
		}
	}
	/**
	 * Returns the instance built for the last row, or null if setData has not built any row yet.
	 */
	public PushMessageGroup getPushMessageGroup() {
		return pushMessageGroup;
	}
	/**
	 * Uppercases only the first char; null throws NullPointerException and an empty string throws
	 * StringIndexOutOfBoundsException from charAt(0).
	 */
	public static String formatName(String name) {
		return new StringBuilder().append(Character.toUpperCase(name.charAt(0)))
			.append(name.substring(1)).toString();
	}
}
