/*
 * Builds and shows a modal leaderboard popup listing the top players of one selected game. show()
 * sizes and centres the window, adds the group to the stage and calls bindData2Table(), which
 * rebuilds the scrollable rows from the board list it was given. Each row fetches its avatar on
 * the supplied executor and hands the picture back through Gdx.app.postRunnable. Clicking a row
 * highlights it and clears the other rows, and the close icon or doHide() removes the whole group
 * from the stage.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.core.avatar.AvatarDownloader;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.GameTableTexture;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.avatar.RectOutGameAvatarActor;
import com.belrotro.vgs.client.gdx.util.CommonStyles;
import com.belrotro.vgs.client.web.api.GameBoardUser;
import com.belrotro.vgs.client.web.api.GoldBoardUser;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TopScoreInfoGroup extends Group implements Hidable {
	/**
	 * Popup frame holding the header row and the scroll pane; it is positioned only in show(), so
	 * it has no useful placement before that.
	 */
	Window window;
	private Image backgroundImg;
	private Label title;
	private ScreenInfo screenInfo;
	private BitmapFont font12;
	private ExecutorService executorService;
	/**
	 * Board list passed to the last show() call; it stays null until then, and bindData2Table()
	 * reads it to find the selected game.
	 */
	private List gameBoardUsers;
	/**
	 * Game name that bindData2Table() matches, ignoring case, against each GameBoardUser's game
	 * name.
	 */
	String gameSeleted;
	List avatarActors = new ArrayList();
	final AvatarDownloader avatarDownloader;

	public TopScoreInfoGroup(ScreenInfo screenInfo, final AssetManager assetManager, BitmapFont font,
			AvatarDownloader avatarDownloader, ExecutorService executorService) {
		super();
		this.screenInfo = screenInfo;
		this.font12 = font;
		this.executorService = executorService;
		this.avatarDownloader = avatarDownloader;
		Executors.newScheduledThreadPool(20);

		// The popup background comes from CommonStyles, and the title font is the shared small
		// font passed in.
		Window.WindowStyle windowStyle = new Window.WindowStyle();
		windowStyle.background = CommonStyles.getPopupBackground(assetManager, screenInfo);
		windowStyle.titleFont = font;

		window = new Window("", windowStyle);

		// Full-screen dimmer drawn behind the window; its listener handles every touchDown so taps
		// outside the popup never reach the actors underneath.
		backgroundImg = new Image(CommonTexture.instance().bgTrans);
		backgroundImg.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				event.handle();
				return true;
			}
		});

		title = CommonStyles.getLabel("Danh sách cao thủ", CommonStyles.getLargeFont(assetManager),
				Color.valueOf("e9c302"));

		LabelStyle tableHeadLableStyle = new LabelStyle();
		tableHeadLableStyle.font = font;
		tableHeadLableStyle.fontColor = Color.WHITE;
		Table tableHeads = new Table();
		tableHeads.setBackground(new TextureRegionDrawable(GamesTexture.instance().bg_title));
		Label rankLbl = CommonStyles.getLabel("Xếp hạng", CommonStyles.getMediumFont(assetManager), Color.WHITE);
		Label red12Lbl = CommonStyles.getLabel("Cao thủ", CommonStyles.getMediumFont(assetManager), Color.WHITE);
		Label level12Lbl = CommonStyles.getLabel("Thắng", CommonStyles.getMediumFont(assetManager), Color.WHITE);
		Label mony12Lbl = CommonStyles.getLabel("Cấp độ", CommonStyles.getMediumFont(assetManager), Color.WHITE);
		Label guild12Lbl = CommonStyles.getLabel("Vàng", CommonStyles.getMediumFont(assetManager), Color.WHITE);

		Table rankTable = new Table();
		rankTable.add(rankLbl);
		// Header columns from left to right: a fixed 40-wide rank cell, a name cell that takes the
		// spare width, then two fixed cells of 40 and 60.
		tableHeads.add(rankTable).width(40).padLeft(5 * screenInfo.getWHRatio()).padRight(5);
		Table red12Table = new Table();
		red12Table.add(red12Lbl).size(47, 12);
		tableHeads.add(red12Table).expand().fill().padLeft(-5);
		Table mony12Table = new Table();
		mony12Table.add(mony12Lbl).size(22, 9);
		tableHeads.add(mony12Table).width(40);
		Table level12Table = new Table();
		level12Table.add(level12Lbl).size(29, 11);
		tableHeads.add(level12Table).width(60);

		Table guild12Table = new Table();
		guild12Table.add(guild12Lbl).size(14, 11);

		detailInfo = new Table();
		detailInfo.top();
		detailInfo.setBackground(new TextureRegionDrawable(GameTableTexture.instance().bg_table));
		detailInfo.defaults().pad(0);

		detailInfo = new Table();
		detailInfo.defaults().pad(0);
		ScrollPaneStyle scrollPaneStyle = new ScrollPaneStyle();
		scrollPaneStyle.vScrollKnob = new TextureRegionDrawable(CommonTexture.instance().bgTrans);

		// Rows live in detailInfo inside this pane; horizontal scrolling is turned off and
		// vertical scrolling stays on, so long lists scroll up and down only.
		ScrollPane scrollPane = new ScrollPane(detailInfo);
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setFadeScrollBars(false);

		Table contentTable = new Table();
		contentTable.top();
		contentTable.add(tableHeads).expandX().fillX().height(20).top();
		contentTable.row();
		contentTable.add(scrollPane).expand().fill().top();

		window.top();
		window.add(contentTable).expand().fill().top();

		// Order of addition sets the drawing order: the dimmer first, the window above it and the
		// title on top.
		addActor(backgroundImg);
		addActor(window);
		addActor(title);

		// Clicking the 18.5×18.5 close icon removes this whole group from its parent, the same
		// effect as doHide().
		closeImg = new Image(CommonTexture.instance().closeIcon);
		closeImg.setSize(18.5f, 18.5f);
		closeImg.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				remove();
			}
		});

		addActor(closeImg);
		window.setMovable(false);
	}
	private Table detailInfo;

	private Image closeImg;

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		Actor hit = super.hit(x, y, touchable);
		closeImg.toFront();
		title.toFront();
		if (hit instanceof Window) {
			return title;
		} else {
			return hit;
		}
	}

	/**
	 * The window is fixed at 300×175 and centred; on an 800×480 stage it sits at (250, 152.5), the
	 * close icon centre falls on its top-right corner at (540.75, 318.25), and the title's
	 * baseline is 18 below the top edge at y = 309.5.
	 */
	public void show(Stage stage, List gameBoardUsers, String gameSeleted) {
		backgroundImg.setSize(stage.getWidth(), stage.getHeight());
		window.setSize(300, 175);
		window.setPosition((stage.getWidth() - window.getWidth()) / 2, (stage.getHeight() - window.getHeight()) / 2);
		closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2,
				window.getY() + window.getHeight() - closeImg.getHeight() / 2);
		title.setPosition((stage.getWidth() - title.getWidth()) / 2, window.getY() + window.getHeight() - 18);
		stage.addActor(this);
		// The data is stored after the group is added to the stage, and the table is then rebuilt
		// from that data.
		this.gameBoardUsers = gameBoardUsers;
		this.gameSeleted = gameSeleted;

		bindData2Table();
	}

	/**
	 * Drawable with zero size and padding that draws nothing, used as the background of rows that
	 * are not highlighted so they show no fill and gain no padding.
	 */
	Drawable nonbg = new Drawable() {
		public void setRightWidth(float rightWidth) {
		}

		public void setRightHeight(float rightHeight) {
		}

		public void setMinWidth(float minWidth) {
		}

		public void setMinHeight(float minHeight) {
		}

		public void setLeftWidth(float leftWidth) {
		}

		public void setLeftHeight(float leftHeight) {
		}

		public void setBottomHeight(float bottomHeight) {
		}

		public void setTopHeight(float topHeight) {
		}

		public float getRightWidth() {
			return 0;
		}

		public float getRightHeight() {
			return 0;
		}

		public float getMinWidth() {
			return 0;
		}

		public float getMinHeight() {
			return 0;
		}

		public float getLeftWidth() {
			return 0;
		}

		public float getLeftHeight() {
			return 0;
		}

		public float getBottomHeight() {
			return 0;
		}

		public float getTopHeight() {
			return 0;
		}

		public float getImageWidth() {
			return 0;
		}

		public float getImageHeight() {
			return 0;
		}

		public void draw(Batch batch, float x, float y, float width, float height) {
		}
	};

	/**
	 * The old rows are cleared before the early returns, so a null list, an unmatched game or an
	 * empty user list leaves an empty table rather than stale rows.
	 */
	private void bindData2Table() {
		detailInfo.clear();
		if (gameBoardUsers == null) {
			return;
		}
		List users = null;

		// Only the first board whose name matches is used; a null gameSeleted matches none,
		// because equalsIgnoreCase(null) is false.
		for (final Iterator i = gameBoardUsers.iterator(); i.hasNext();) {
			final GameBoardUser u = (GameBoardUser) i.next();
			if (u.getGameName().equalsIgnoreCase(gameSeleted)) {
				users = u.getUsers();
				break;
			}
		}

		if (!(users != null && users.size() > 0)) {
			return;
		}

		// Holds every row table built in this pass, and each row's click listener compares against
		// it when picking the row to highlight.
		final List list = new ArrayList();
		list.clear();

		for (Iterator iterator = users.iterator(); iterator.hasNext();) {
			final GoldBoardUser user = (GoldBoardUser) iterator.next();
			final Table tbl = new Table();
			final Image avarImg = new Image(CommonTexture.instance().avatarDefault);
			final RectOutGameAvatarActor actor = new RectOutGameAvatarActor(avarImg.getDrawable(), font12, font12, 30f,
					30f);

			// The avatar download runs on the shared executor; the actor starts with the default
			// avatar image and receives the Avatar object from the worker thread.
			executorService.execute(new Runnable() {
				@Override
				public void run() {
					final Avatar playerAvatar = new Avatar(user.getUsername());
					// check if user có fullname hay không ?
					if (user.getFullName() != null) {
						playerAvatar.setFullname(user.getFullName());
					}
					playerAvatar.setAvatar(user.getAvatar());
					final byte[] dataAvatar = avatarDownloader.getAvatarPicture(playerAvatar, 128);
					if (dataAvatar != null) {

						// The picture is handed over on the render thread via postRunnable, where
						// the avatar actor builds its texture.
						Gdx.app.postRunnable(new Runnable() {

							@Override
							public void run() {
								playerAvatar.setPicture(dataAvatar);
							}
						});
					}
					// This runs on the worker thread right after the picture is posted, so the
					// render-thread setPicture may run either before or after it.
					actor.setAvatar(playerAvatar);
				}
			});

			LabelStyle labelStyle = new LabelStyle();
			labelStyle.font = font12;
			labelStyle.fontColor = Color.WHITE;

			Image online = new Image(GamesTexture.instance().online);

			// The full name is shown when present and non-empty; otherwise the username is used,
			// and formatName then capitalises its first letter.
			String displayName = user.getUsername();
			if (user.getFullName() != null && user.getFullName().length() > 0) {
				displayName = user.getFullName();
			}

			Label nameLbl = new Label(formatName(displayName), labelStyle);

			nameLbl.setAlignment(Align.left);

			LabelStyle labelStyle2 = new LabelStyle();
			labelStyle2.font = font12;
			labelStyle2.fontColor = Color.YELLOW;
			Table tbl1 = new Table();
			// Ranks 1 to 3 get a 16×23 medal image; any other rank is printed as a centred yellow
			// number.
			if (user.getRank() == 1) {
				Image avar = new Image(CommonTexture.instance().top1);
				tbl1.add(avar).size(16, 23).center();
			} else if (user.getRank() == 2) {
				Image avar = new Image(CommonTexture.instance().top2);
				tbl1.add(avar).size(16, 23).center();
			} else if (user.getRank() == 3) {
				Image avar = new Image(CommonTexture.instance().top3);
				tbl1.add(avar).size(16, 23).center();
			} else {
				Label rankLbl = new Label(user.getRank() + "", labelStyle2);
				rankLbl.setAlignment(Align.center);
				tbl1.add(rankLbl);
			}

			Label lvlLbl = new Label(user.getLevel() + "", labelStyle2);
			lvlLbl.setAlignment(Align.center);

			Label winLbl = new Label(user.getWin() + "", labelStyle2);
			winLbl.setAlignment(Align.center);

			Label goldLbl = new Label("???", labelStyle2);
			goldLbl.setAlignment(Align.center);

			// Row columns: a 30-wide rank cell, then the avatar and name cell that takes the spare
			// width, then level (50 wide after a 20 pad) and wins (60 wide).
			tbl.add(tbl1).width(30).center().padLeft(7 * screenInfo.getWHRatio());

			Table nameAvarTbl = new Table();
			nameAvarTbl.add(actor).size(34, 34).padLeft(10);
			nameAvarTbl.add(nameLbl).expand().fill().padLeft(5);

			tbl.add(nameAvarTbl).expand().fill().padLeft(25);
			tbl.add(lvlLbl).width(50).padLeft(20);
			tbl.add(winLbl).width(60);

			// Makes the whole row table touchable so clicks on empty parts of the row reach its
			// listener.
			tbl.setTouchable(Touchable.enabled);
			list.add(tbl);
			tbl.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// A click on the avatar is redirected to the avatar's parent; any target that
					// is not a Table is ignored.
					Actor target = event.getTarget();
					if (target instanceof RectOutGameAvatarActor) {
						target = target.getParent();
					}
					if (!(target instanceof Table)) {
						return;
					}
					// The row that equals the target gets the bg_nd highlight, and every other row
					// in this pass gets the empty nonbg background.
					for (Iterator iterator = list.iterator(); iterator.hasNext();) {
						Table table = (Table) iterator.next();
						if (table == target) {
							table.setBackground(new TextureRegionDrawable(CommonTexture.instance().bg_nd));
						} else {
							table.setBackground(nonbg);
						}
					}
				}
			});

			// Each 42-high row is followed by a 1-high divider line on its own table row.
			detailInfo.add(tbl).expand().fill().height(42);
			detailInfo.row();
			detailInfo.add(new Image(CommonTexture.instance().line)).height(1).fillX();
			detailInfo.row();

		}
	}

	public List getGameBoardUsers() {
		return gameBoardUsers;
	}

	@Override
	public boolean doHide() {
		return this.remove();
	}

	/**
	 * Prices from 100,000 to 999,999 become thousands: 250000 gives "250K" and 250500 gives
	 * "250.5K". Prices from 1,000,000 up to just under 10^10 become millions: 2000000 gives "2M"
	 * and 1500000 gives "1.5M". Any comma from String.format is replaced with a dot. Every other
	 * value, including anything below 100,000 and any negative value, is printed with dot
	 * grouping, so 99999 gives "99.999".
	 */
	public static String formatMoney(long price) {
		String curr;
		long money = price / 1000;
		if (money >= 100 && money < 1000) {
			if (price % 1000 == 0) {
				curr = money + "K";
			} else {
				curr = String.format("%.1f", price / 1000.0f) + "K";
				curr = curr.replace(",", ".");
			}
		} else if (money >= 1000 && money < 10000000) {
			if (money % 1000 == 0) {
				curr = (money / 1000) + "M";
			} else {
				curr = String.format("%.1f", money / 1000.0f) + "M";
				curr = curr.replace(",", ".");
			}
		} else {
			DecimalFormatSymbols symbols = new DecimalFormatSymbols();
			symbols.setDecimalSeparator(',');
			symbols.setGroupingSeparator('.');
			DecimalFormat df = new DecimalFormat("#,###,###", symbols);
			curr = df.format(price);
		}

		return curr;

	}

	/**
	 * Upper-cases only the first character and leaves the rest unchanged; an empty string throws
	 * StringIndexOutOfBoundsException, and null throws NullPointerException.
	 */
	public static String formatName(String name) {
		String result = Character.toUpperCase(name.charAt(0)) + name.substring(1);
		return result;
	}
}
