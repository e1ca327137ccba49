/*
 * Shows an in-game popup about another player: name, money, win/loss counts, an avatar fetched in
 * the background, and buttons to add or remove a buddy and to vote-kick. init() must run once
 * before show() or hit(), because it builds every child actor those methods touch; the constructor
 * only stores dependencies. show() fills the labels and buttons only when the player's username
 * differs from currentAvatar, but it recenters the window and rewrites the win/loss text on every
 * call. doHide() clears currentAvatar and detaches the group, so the next show() rebuilds the
 * content even for the same player.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.TimeLeft;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.common.CommonConstants;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.core.avatar.AvatarDownloader;
import com.belrotro.vgs.client.gdx.DynamicImageContainer;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.avatar.RectOutGameAvatarActor;
import com.belrotro.vgs.client.gdx.util.CommonStyles;
import com.belrotro.vgs.client.gdx.util.Toast;
import com.belrotro.vgs.client.web.api.BuddyStatus;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class IngameUserInfoActor extends Group implements Hidable, DynamicImageContainer {

	private final ScreenInfo screenInfo;
	private final AssetManager assetManager;
	private Table dynamicContentTable = new Table();

	/**
	 * Callback for a caller that fills dynamicContentTable; show() clears the table and invokes
	 * the callback only on a content refresh, that is, when the shown player changes.
	 */
	public static interface ShowingRunner{
		public void showing(Table dynamicContentTable);
	}

	final ExecutorService executorService;
	final AvatarDownloader avatarDownloader;
	final CommonCommandSender commandSender;
	private Window window;
	private Image closeImg;
	private Image backgroundImg;

	private Label nameLabel;
	private Label fullNameLabel;
	private Label mobileLbl;
	private Label moneyLbl;
	RectOutGameAvatarActor outGameAvatarActor;
	private Button ketbanBtn;
	private Button huybanBtn;
	private Button kickBtn;
	private ClickListener kickListener;
	private BitmapFont font12;
	final Toaster toaster;
	private Table btnTable;
	Label title;
	private Label winlbl;
	private Label loselbl;
	TimeLeft timeLeft;
	/**
	 * Sends the add-buddy request for currentAvatar, then disables the button and strips every
	 * listener from it, this one included, so one display sends at most one request; show()
	 * re-adds this listener only when the buddy status is neither friend nor sent.
	 */
	public ClickListener clickListener = new ClickListener() {

		@Override
		public void clicked(InputEvent event, float x, float y) {

			// add buddy
			Map<String, Serializable> requestContent = new HashMap<String, Serializable>();
			requestContent.put(CommonConstants.RequestContent.BUDDY_ID, currentAvatar.getCustomId());
			IngameUserInfoActor.this.commandSender.sendWebCommand(
					CommonConstants.WebCommandCode.ADD_BUDDY, requestContent);
			ketbanBtn.setDisabled(true);
			ketbanBtn.clearListeners();
		}
	};

	public IngameUserInfoActor(ScreenInfo screenInfo, ExecutorService executorService, AvatarDownloader avatarDownloader
			, AssetManager assetManager, CommonCommandSender commandSender, Toaster toaster) {
		this.screenInfo = screenInfo;
		this.executorService = executorService;
		this.avatarDownloader = avatarDownloader;
		this.commandSender = commandSender;
		this.assetManager = assetManager;
		this.toaster = toaster;
	}

	/**
	 * Amounts from 10,000 to 999,999 become thousands, e.g. 15000 gives 15K and 15500 gives 15.5K.
	 * Amounts from 1,000,000 to 9,999,999,999 become millions, e.g. 2500000 gives 2.5M. Anything
	 * else, including values under 10,000 and negatives, is printed whole with dots grouping
	 * thousands, e.g. 9500 gives 9.500.
	 */
	public static String formatMoney(long money) {
		String str = "";

		if (money / 1000 >= 10 && money / 1000 < 1000) {
			if (money % 1000 == 0) {
				str = money / 1000 + "K";
			} else {
				// %.1f follows the default locale, which may use a comma, so the comma is swapped
				// for a dot; rounding can carry over, e.g. 15999 gives 15.999, which prints as
				// 16.0K.
				str = String.format("%.1f", (float) money / 1000) + "K";
				str = str.replace(",", ".");
			}
		} else if (money / 1000 >= 1000 && money / 1000 < 10000000) {
			if ((money / 1000) % 1000 == 0) {
				str = money / 1000 / 1000 + "M";
			} else {
				// Integer division drops the last three digits before scaling, e.g. 2,599,999
				// becomes 2599 thousands, and 2.599 prints as 2.6M.
				str = String.format("%.1f", (float) (money / 1000) / 1000) + "M";
				str = str.replace(",", ".");
			}
		} else {
			// The separators are set explicitly so grouping prints as a dot whatever the default
			// locale is.
			DecimalFormatSymbols symbols = new DecimalFormatSymbols();
			symbols.setDecimalSeparator(',');
			symbols.setGroupingSeparator('.');
			String pattern = "#,###,###";
			DecimalFormat decimalFormat = new DecimalFormat(pattern, symbols);
			str = decimalFormat.format(money).toString();
		}
		return str;
	}

	/**
	 * Builds the whole popup once; the window == null guard makes later calls do nothing, so
	 * styles and listeners are not added twice.
	 */
	public void init() {
		if (window == null) {


			font12 = CommonStyles.getMediumFont(assetManager);

			// background image
			backgroundImg = new Image(CommonTexture.instance().bgTrans);
			// The translucent background is sized to the stage in show(), so a tap that misses the
			// window lands on it and closes the popup.
			backgroundImg.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {

					doHide();
				}
			});

			// window
			WindowStyle windowStyle = new WindowStyle();
			windowStyle.background = CommonStyles.getPopupBackground(assetManager, screenInfo);
			windowStyle.titleFont = CommonStyles.getMediumFont(assetManager);

			window = new Window("", windowStyle);

			title = CommonStyles.getLabel("Thông tin cá nhân", CommonStyles.getLargeFont(assetManager), Color.valueOf("e9c302"));

			// content
			final Table table = new Table();
			table.top();

			ketbanBtn = CommonStyles.getBrownButton(assetManager, screenInfo, "Kết bạn");
			huybanBtn = CommonStyles.getBrownButton(assetManager, screenInfo, "Huỷ bạn");
			ketbanBtn.addListener(clickListener);
			kickBtn = CommonStyles.getBrownButton(assetManager, screenInfo, "Kích");
			kickBtn.addListener(kickListener = new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {

					// Vote-kick addresses the player by username, while the buddy requests use the
					// custom id.
					commandSender.kickUser(currentAvatar.getUsername());

					// The vote-kick request is sent once per appearance: the button is disabled,
					// loses its listeners and leaves the table. show() adds it back, enabled and
					// with this listener, only when votekick is true and it has no parent.
					kickBtn.setDisabled(true);
					kickBtn.clearListeners();
					btnTable.removeActor(kickBtn);

				}
			});

			// Unlike add-buddy, remove-buddy leaves the button enabled and keeps its listener, so
			// each tap sends another request.
			huybanBtn.addListener(new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {


					// del buddy
					Map<String, Serializable> requestContent = new HashMap<String, Serializable>();
					requestContent.put(CommonConstants.RequestContent.BUDDY_ID, currentAvatar.getCustomId());
					IngameUserInfoActor.this.commandSender.sendWebCommand(
							CommonConstants.WebCommandCode.DEL_BUDDY, requestContent);


				}
			});

			Image avatarImage = new Image(CommonTexture.instance().avatarDefault);
			outGameAvatarActor = new RectOutGameAvatarActor(avatarImage.getDrawable(), font12, font12,
					34 , 34);

			Table infoTable = new Table();
			LabelStyle nameLabelStyle = new LabelStyle();
			nameLabelStyle.font = CommonStyles.getMediumFont(assetManager);
			nameLabelStyle.fontColor = Color.YELLOW;
			fullNameLabel = new Label("", nameLabelStyle);
			fullNameLabel.setAlignment(Align.left);
			LabelStyle infoStyle = new LabelStyle();
			infoStyle.font = CommonStyles.getMediumFont(assetManager);
			infoStyle.fontColor = Color.WHITE;
			nameLabel = new Label("ID:", infoStyle);
			nameLabel.setWrap(true);
			nameLabel.setAlignment(Align.left);


			mobileLbl = new Label("Điện thoại :", infoStyle);
			mobileLbl.setAlignment(Align.left);

			LabelStyle moneyStyle = new LabelStyle();
			moneyStyle.font = CommonStyles.getMediumFont(assetManager);
			moneyStyle.fontColor = Color.ORANGE;
			Image imgMoney = new Image(GamesTexture.instance().chip);
			moneyLbl = new Label("0", moneyStyle);
			moneyLbl.setAlignment(Align.left);


			infoTable.add(fullNameLabel).colspan(2).expand().left();
			infoTable.row();
			infoTable.add(nameLabel).colspan(2).expand().left();
			infoTable.row();
			infoTable.add();
			infoTable.row();
			infoTable.add(moneyLbl).left();
			infoTable.add(imgMoney).size(13, 13).expand().left().padLeft(3);
			infoTable.row();




			// Row one holds the avatar, the info column and the button column; the separator and
			// win/loss rows below span all three columns through colspan(3).
			table.add(outGameAvatarActor).width(38).height(38).left().padLeft(2);
			table.add(infoTable).expand().left().padLeft(5);

			// These initial cells are temporary: show() clears btnTable and re-adds the buttons at
			// 50 by 22.
			btnTable = new Table();
			btnTable.add(kickBtn).size(61, 22).center().expand().padBottom(8);
			btnTable.row();
			btnTable.add(ketbanBtn).size(61, 22).center().expand().padBottom(8);
			table.add(btnTable).padRight(5);

			table.row();
			table.add(new Image(CommonTexture.instance().line)).height(1).width(200).expand().colspan(3);

			Table winlost = new Table();
			Label thanhtich;
			LabelStyle lableStle12 = new LabelStyle();
			lableStle12.font = font12;
			lableStle12.fontColor = Color.WHITE;
			thanhtich = new Label("Thành tích thắng thua:", lableStle12);

			LabelStyle yellowL = new LabelStyle();
			yellowL.font = font12;
			yellowL.fontColor = Color.YELLOW;
			winlbl = new Label("--", yellowL);
			loselbl = new Label("--", lableStle12);
			Label spll = new Label(" / ", lableStle12);
			winlost.add(thanhtich).expand().left().padLeft(3);
			winlost.add(winlbl).expand().left().padLeft(3);
			winlost.add(spll);
			winlost.add(loselbl).expand().right().padRight(3);

			table.row();
			table.add(winlost).expand().fillX().center().height(22).colspan(3);



			window.add(table).expand().fill().center();

			// close image
			closeImg = new Image(CommonTexture.instance().closeIcon);
			closeImg.setSize(18.5f, 18.5f);
			closeImg.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					doHide();
				}
			});


			// add all to itself
			this.addActor(backgroundImg);
			// Children added later are drawn above earlier ones and are hit-tested first, so the
			// title and close icon sit over the window, and the background catches only touches
			// that miss everything else.
			this.addActor(window);
			this.addActor(title);
			this.addActor(closeImg);
			window.setMovable(false);

		}
	}

	public void setTitle(String title){
	}

	public void show(Stage currentStage, Avatar avatar) {

		show(currentStage, avatar, 0, null, false);

	}

	/**
	 * Raises the close icon and title on every hit test. Touches that land on the bare Window body
	 * are redirected to the title label, so the Window's own listeners never receive them; widgets
	 * inside the window get their touches unchanged.
	 */
	@Override
	public Actor hit(float x, float y, boolean touchable) {

		Actor hitActor = super.hit(x, y, touchable);

		closeImg.toFront();
		title.toFront();

		if (hitActor instanceof Window) {

			return title;
		}

		return hitActor;
	}

	/**
	 * Ignores the requested coordinates and pins the window at the group's local origin; show()
	 * places the window by calling its own setPosition directly.
	 */
	@Override
	public void setPosition(float x, float y) {

		window.setPosition(0, 0);
	}

	/**
	 * Player whose data is on screen; it is null before the first show() and after doHide(). The
	 * click listeners read it to address their commands, and show() compares its username to
	 * decide whether to refresh.
	 */
	Avatar currentAvatar;
	/**
	 * Works like the five-argument show(), then keeps time so doHide() can call toFont on it; time
	 * must not be null, because refresh() is called on it straight away.
	 */
	public void show(Stage currentStage, Avatar avatar, int buddyStatus, ShowingRunner showingRunner, boolean votekick,TimeLeft time) {

		show(currentStage,avatar,buddyStatus,showingRunner,votekick);
		timeLeft = time;
		timeLeft.refresh();

	}
	public void show(final Stage currentStage, final Avatar avatar_, int buddyStatus, ShowingRunner showingRunner, boolean votekick) {

		final Avatar avatar = avatar_;
		// Content is rebuilt only for a different username, so reopening the same player keeps the
		// earlier button states and ignores a new buddyStatus, votekick flag or showingRunner.
		if (this.currentAvatar==null||!this.currentAvatar.getUsername().equals(avatar.getUsername())) {

			currentAvatar = avatar;


			nameLabel.setText("Tài khoản: " + avatar.getUsername());
			if (avatar.getFullname() != null) {
				fullNameLabel.setText(avatar.getFullname());
			} else {
				fullNameLabel.setText("");
			}

			// A null money value leaves the label showing the previous player's amount, or the
			// initial 0.
			if (avatar.getMoney()!=null){
				moneyLbl.setText(avatar.getMoneyStringDetail());
			}
			// A friend gets only remove-buddy. A sent request gets add-buddy, disabled and without
			// listeners, so the request is not repeated. Any other status gets add-buddy enabled
			// with its listener; addListener skips a listener that is already present, so repeated
			// shows do not stack it.
			if (buddyStatus == BuddyStatus.FRIEND.getIntValue()) {
				btnTable.clear();
				btnTable.add(huybanBtn).height(22).width(50);
			} else {
				if (buddyStatus == BuddyStatus.SENT.getIntValue()) {
					btnTable.clear();
					btnTable.add(ketbanBtn).height(22).width(50);
					ketbanBtn.setDisabled(true);
					ketbanBtn.clearListeners();
				} else {
					btnTable.clear();
					btnTable.add(ketbanBtn).height(22).width(50);
					ketbanBtn.setDisabled(false);
					ketbanBtn.addListener(clickListener);
				}
			}
			// Every branch above clears btnTable, which detaches kickBtn, so here the votekick
			// flag alone decides; removing kickListener before adding it keeps a single copy.
			if (votekick && !kickBtn.hasParent()) {
				btnTable.row();
				btnTable.add(kickBtn).height(22).width(50);
				kickBtn.setDisabled(false);
				kickBtn.removeListener(kickListener);
				kickBtn.addListener(kickListener);
			}
			// load the avatar image in the background
			executorService.execute(new Runnable() {
				@Override
				public void run() {

					// This runs on an executor thread so the download does not block rendering;
					// every actor change and the Texture creation are posted back with
					// Gdx.app.postRunnable, because libGDX scene and GL objects belong to the
					// render thread.
					if (currentAvatar.hasAvatar()) {
						// Resets to the default picture first, so the previous player's face does
						// not stay visible while the download is pending.
						Gdx.app.postRunnable(new Runnable() {
							BitmapFont font = CommonStyles.getMediumFont(assetManager);

							@Override
							public void run() {

								outGameAvatarActor.setAvatarImage(new Image(CommonTexture.instance().avatarDefault).getDrawable(), font, font);
							}
						});

						try {

							final byte[] picture = avatarDownloader.getAvatarPicture(avatar);
							if (picture != null) {

								Gdx.app.postRunnable(new Runnable() {
									BitmapFont font = CommonStyles.getMediumFont(assetManager);
									@Override
									public void run() {

										// Pixmap decodes the encoded image bytes; linear filtering
										// smooths the picture when it is drawn scaled.
										final Texture avatartexture1 = new Texture(new Pixmap(picture, 0, picture.length));
										avatartexture1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
										outGameAvatarActor.setAvatarImage(new TextureRegionDrawable(
												new TextureRegion(avatartexture1)), font, font);
									}
								});
							}
						} catch (Exception e) {
							// Download errors are shown only in develop mode and are otherwise
							// dropped, which leaves the default picture in place.
							if (Toast.isDevelopMode()) {
								Toast.show(e.toString());
							}
						}
					}

				}
			});


			if (showingRunner != null) {
				this.dynamicContentTable.clear();
				showingRunner.showing(this.dynamicContentTable);
			}
		}
		// Layout runs on every show. On an 800 by 480 stage the 220 by 110 window is centered at
		// (290, 185), the 18.5-unit close icon is centered on the window's top-right corner at
		// (510, 295), and the title's bottom edge sits at y 275.
		backgroundImg.setSize(currentStage.getWidth(), currentStage.getHeight());

		window.setSize(220, 110);
		window.setPosition((currentStage.getWidth() - window.getWidth()) / 2, (currentStage.getHeight() - window.getHeight()) / 2);
		closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2, window.getY() + window.getHeight() - closeImg.getHeight() / 2);

		title.setPosition((currentStage.getWidth() - title.getWidth()) / 2, window.getY() + window.getHeight() - 20);

		// Win and loss counts are refreshed on every call, even when the content block above is
		// skipped; a null count shows as --.
		if (avatar.getWinCount() != null) {
			winlbl.setText(avatar.getWinCount() + "");
		} else {
			winlbl.setText("--");
		}

		if (avatar.getLoseCount() != null) {
			loselbl.setText(avatar.getLoseCount() + "");
		} else {
			loselbl.setText("--");
		}

		// Adding an actor that already has a parent first removes it from that parent, so calling
		// show() while the popup is visible keeps a single instance on the stage.
		currentStage.addActor(this);
	}

	public Avatar getCurrentAvatar() {
		return currentAvatar;
	}

	/**
	 * Always returns true. Clearing currentAvatar forces the next show() to reload content, and
	 * timeLeft, if a six-argument show() set it, gets toFont before the popup leaves the stage.
	 */
	@Override
	public boolean doHide() {

		if (timeLeft != null) timeLeft.toFont();

		currentAvatar = null;
		remove();


		return true;
	}

	public AvatarDownloader getAvatarDownloader() {
		return avatarDownloader;
	}

	/**
	 * Overwrites the win count shown; the next show() replaces it with the avatar's own value or
	 * --.
	 */
	public void setWinlbl(int winlbl1) {
		this.winlbl.setText(winlbl1+"");

	}

	public void setLoseLbl(int loselbl1) {
		this.loselbl.setText(loselbl1+"");

	}
}
