/*
 * Shows a scrollable inbox of user messages, one row per message with avatar, title, sender, time,
 * read state and a delete icon. setData sorts the given list in place, rebuilds every row and
 * queues avatar downloads on the executor. The rows share that list, so deleting a message removes
 * it from the same list and calls setData again. Clicking a row highlights it, clears the
 * highlight on the other rows, and opens the message in a DetailsMessageGroup that the constructor
 * creates once and reuses for every message.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.core.avatar.AvatarDownloader;
import com.belrotro.vgs.client.core.event.server.common.UserMessage;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.avatar.RectOutGameAvatarActor;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class FriendMessageGroup extends Table {

	final AvatarDownloader avatarDownloader;
	private final AssetManager assetManager;

	private final Toaster toaster;

	final CommonCommandSender commandSender;

	/**
	 * Inner table held by the scroll pane; setData clears and refills it.
	 */
	Table content;

	String pass;

	private ExecutorService executorService;

	/**
	 * Reassigned for every row built, so after setData it refers to the last row's read-state
	 * label.
	 */
	private Label seenLabel;

	private final ScreenInfo screenInfo;
	private final BitmapFont font14;

	DetailsMessageGroup detailsMessageGroup;

	public FriendMessageGroup(AssetManager assetManager,
			ScreenInfo screenInfo, BitmapFont font14,
			AvatarDownloader avatarDownloader,
			CommonCommandSender commandSender, Toaster toaster,
			ExecutorService executorService, ProgressDialog progressDialog) {

		this.avatarDownloader = avatarDownloader;

		this.assetManager = assetManager;

		this.toaster = toaster;

		this.commandSender = commandSender;

		this.executorService = executorService;

		this.screenInfo = screenInfo;
		this.font14 = font14;

		content = new Table();
		content.top();

		ScrollPane scr = new ScrollPane(content);
		scr.setScrollingDisabled(true, false);
		scr.setFadeScrollBars(false);

		add(scr).expand().fill().padTop(7);

		// Created once. The progress dialog is only passed on to it and is not kept in this class.
		detailsMessageGroup = new DetailsMessageGroup(this.screenInfo,
				assetManager, this.font14, this.commandSender, toaster,
				progressDialog);

	}

	/**
	 * Precondition: list holds only UserMessage objects and supports sorting and iterator removal,
	 * because it is sorted in place and later shrunk by the delete listener. A null or empty list
	 * leaves the inbox empty. The tables list is local to this call, so highlighting only spans
	 * rows built in the same call.
	 */
	public void setData(List list) {

		content.clear();

		if (list != null && list.size() > 0) {
			// Sort messages.

			Collections.sort(list, UserMessage.UserMessageComparator);
			Iterator iter = list.iterator();

			final List<Table> tables = new ArrayList<Table>();

			tables.clear();
			while (iter.hasNext()) {

				final UserMessage userMessage = (UserMessage) iter.next();

				Image avtrBgImage = new Image(
						CommonTexture.instance().avatarDefault);

				final RectOutGameAvatarActor avtrBgAva = new RectOutGameAvatarActor(
						avtrBgImage.getDrawable(), CommonStyles
								.getSmallFont(assetManager), CommonStyles
								.getSmallFont(assetManager), 30, 30);
				// Downloads run on the executor. When a message has no avatar reference, the
				// default avatar stays.
				executorService.execute(new Runnable() {
					@Override
					public void run() {
						if (userMessage.getSavatar() == null) {
							return;
						}
						avatarDownloader.downloadAvatar(userMessage.getSavatar(),
								avtrBgAva);
					}
				});

				String name = userMessage.getSenderName();
				LabelStyle ls;
				ls = new LabelStyle();
				ls.font = CommonStyles.getSmallFont(assetManager);
				ls.fontColor = Color.GRAY;

				LabelStyle gl = new LabelStyle();
				gl.font = CommonStyles.getSmallFont(assetManager);
				gl.fontColor = Color.YELLOW;
				Label hidden = new Label("", gl);

				Label senderName = new Label("", ls);
				senderName.setWrap(true);

				// Sender text priority: a system message shows the system label; otherwise a
				// non-empty fullname; otherwise the sender name. If all of these are null, the
				// label stays empty.
				if (userMessage.getSenderFullname() != null
						&& !userMessage.getSenderFullname().isEmpty()) {
					name = userMessage.getSenderFullname();
				}

				if (name != null) {
					senderName.setText(name);
				}

				if (userMessage.getSystem() != null
						&& userMessage.getSystem()) {
					senderName.setText("Hệ thống");
				}

				ls = new LabelStyle();
				ls.font = CommonStyles.getSmallFont(assetManager);
				ls.fontColor = Color.YELLOW;

				String title = "";
				if (userMessage.getTitle() != null) {
					title = userMessage.getTitle();
				}

				hidden.setText(title);

				// formatName reads charAt(0), so it is applied only to a non-empty title; for
				// example, "reward" becomes "Reward".
				if (!title.isEmpty()) {
					title = formatName(title);
				}

				Label titleMessage = new Label(title, ls);
				titleMessage.setWrap(true);

				// createDate is treated as epoch milliseconds and shown in the default time zone.
				Label timeLb = new Label(formatDate(new Date(userMessage
						.getCreateDate())), gl);

				Table t = new Table();

				Table rec = new Table();

				t.add(avtrBgAva).width(34).height(34).left().padLeft(5)
						.padTop(3);
				rec.row();
				rec.add(titleMessage).expand().left();
				rec.row();
				rec.add(senderName).expand().left();
				rec.row();
				rec.add(timeLb).expand().left().colspan(2);

				t.add(rec).expand().left().padLeft(10);

				// The avatar and the text column ignore touches, so taps on them fall through to
				// the row table t.
				avtrBgAva.setTouchable(Touchable.disabled);
				rec.setTouchable(Touchable.disabled);

				LabelStyle normal = new LabelStyle();
				normal.font = CommonStyles.getSmallFont(assetManager);
				normal.fontColor = Color.GRAY;

				String seenText = "Chưa đọc";
				// Only a seen value of true shows the read text; null and false both count as
				// unread.
				if (userMessage.getSeen() != null && userMessage.getSeen()) {
					seenText = "Đã đọc";
				}

				seenLabel = new Label(seenText, normal);
				t.add(seenLabel).padBottom(-25).padRight(5);

				final Image delImage = new Image(
						GamesTexture.instance().closeIcon);

				Table delImageTable = new Table();

				delImageTable.add(delImage).height(22.5f).width(22.5f);

				delImage.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {

						// The server delete is sent first. Then every entry with the same id is
						// removed from the shared list, and the whole inbox is rebuilt from that
						// list.
						commandSender.deleteMessage(userMessage.getId());

						delImage.setTouchable(Touchable.enabled);

						for (Iterator iterator = list.iterator(); iterator
								.hasNext();) {
							UserMessage type = (UserMessage) iterator
									.next();
							if (type.getId() == userMessage.getId()) {
								iterator.remove();
							}
						}

						setData(list);
					}
				});

				t.add(delImageTable).padRight(5);

				t.setTouchable(Touchable.enabled);

				tables.add(t);

				t.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {

						// Only a target that is one of this call's row tables selects a row: that
						// row gets the bg_nd background and opens its details, and every other row
						// gets nonbg. Any other Table target clears all highlights. A non-Table
						// target, such as the read-state label, changes nothing.
						Actor a = event.getTarget();
						if (a instanceof RectOutGameAvatarActor) {
							a = a.getParent();
						}

						if (a instanceof Table) {

							for (Table table : tables) {
								if (table == a) {
									table.setBackground(new TextureRegionDrawable(
											CommonTexture.instance().bg_nd));

									detailsMessageGroup.show(getStage(),
											userMessage);

								} else {
									table.setBackground(nonbg);
								}
							}

						}
					}
				});

				content.add(t).expandX().fillX().height(40);
				content.row();

				content.add(new Image(CommonTexture.instance().line))
						.height(1).fillX();
				content.row();

			}
		}
	}

	/**
	 * An empty drawable with zero padding and zero size; setting it as a row background removes
	 * the highlight.
	 */
	Drawable nonbg = new Drawable() {

		@Override
		public void setTopHeight(float topHeight) {
		}

		@Override
		public void setRightWidth(float rightWidth) {
		}

		@Override
		public void setMinWidth(float minWidth) {
		}

		@Override
		public void setMinHeight(float minHeight) {
		}

		@Override
		public void setLeftWidth(float leftWidth) {
		}

		@Override
		public void setBottomHeight(float bottomHeight) {
		}

		@Override
		public float getTopHeight() {
			return 0;
		}

		@Override
		public float getRightWidth() {
			return 0;
		}

		@Override
		public float getMinWidth() {
			return 0;
		}

		@Override
		public float getMinHeight() {
			return 0;
		}

		@Override
		public float getLeftWidth() {
			return 0;
		}

		@Override
		public float getBottomHeight() {
			return 0;
		}

		@Override
		public void draw(Batch batch, float x, float y, float width,
				float height) {
		}
	};

	/**
	 * Formats as day-month-year with a 24-hour clock, e.g. a time of 14:05:09 for five past two in
	 * the afternoon. A new formatter is built on each call.
	 */
	public String formatDate(Date date) {

		DateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

		String formatedDate = df.format(date);

		return formatedDate;
	}

	/**
	 * Throws StringIndexOutOfBoundsException on an empty string and NullPointerException on null,
	 * so callers must pass at least one character.
	 */
	public static String formatName(String name) {
		return new StringBuilder(name.length())
				.append(Character.toUpperCase(name.charAt(0)))
				.append(name.substring(1)).toString();
	}


}
