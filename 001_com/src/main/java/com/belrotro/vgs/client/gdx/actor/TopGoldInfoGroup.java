/*
 * Builds a modal leaderboard popup that lists users ranked by gold inside a vertically scrolling
 * table. The constructor assembles a dimmed full-screen backdrop, a fixed window with a column
 * header, a floating title and a close icon. bindData2Table rebuilds one row per user from the
 * current goldBoardUsers list, fetching each avatar on the supplied executor. show lays everything
 * out against the stage size and attaches the group; tapping the backdrop, clicking the close icon
 * or calling doHide detaches it again.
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
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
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
import com.belrotro.vgs.client.web.api.GoldBoardUser;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class TopGoldInfoGroup extends Group implements Hidable {
	Window window;
	private Image backgroundImg;
	private Label title;
	private Table detailInfo;
	private Image closeImg;
	private ScreenInfo screenInfo;
	private List goldBoardUsers;
	private BitmapFont font12;
	final AvatarDownloader avatarDownloader;
	private ExecutorService executorService;

	List avatarActors = new ArrayList();
	List newAvatarActors = new ArrayList();

	/**
	 * Shared background for every row that is not the selected one; the click handler in
	 * bindData2Table assigns this same instance to each unselected row.
	 */
	Drawable nonbg = new TextureRegionDrawable(
			GamesTexture.instance().gameAtlas
					.findRegion("top_non_bg"));

	public TopGoldInfoGroup(ScreenInfo screenInfo, AssetManager assetManager,
			BitmapFont font12, AvatarDownloader avatarDownloader,
			ExecutorService es) {
		this.screenInfo = screenInfo;
		this.font12 = font12;
		this.avatarDownloader = avatarDownloader;
		this.executorService = es;

		WindowStyle windowStyle = new WindowStyle();
		windowStyle.background = CommonStyles.getPopupBackground(assetManager,
				screenInfo);
		windowStyle.titleFont = font12;

		window = new Window("", windowStyle);

		backgroundImg = new Image(CommonTexture.instance().bgTrans);
		// Tapping the dimmed backdrop outside the window removes the whole popup, not just the
		// window.
		backgroundImg.addListener(new ActorGestureListener() {
			@Override
			public void tap(InputEvent event, float x, float y, int count,
					int button) {
				TopGoldInfoGroup.this.remove();
			}
		});
		title = CommonStyles.getLabel("Danh sách đại gia",
				CommonStyles.getLargeFont(assetManager), Color.valueOf("e9c302"));

		LabelStyle style = new LabelStyle();
		style.font = font12;
		style.fontColor = Color.WHITE;

		Table headerInfo = new Table();
		headerInfo.setBackground(new TextureRegionDrawable(GamesTexture
				.instance().bg_title));

		Label xh = CommonStyles.getLabel("Xếp hạng",
				CommonStyles.getMediumFont(assetManager), Color.WHITE);
		Label id = CommonStyles.getLabel("Đại gia",
				CommonStyles.getMediumFont(assetManager), Color.WHITE);
		Label gold = CommonStyles.getLabel("Vàng",
				CommonStyles.getMediumFont(assetManager), Color.WHITE);

		Table idTable = new Table();
		idTable.add(xh);

		// The header columns use fixed widths of 40 and 110 around an expanding middle cell, the
		// same widths each data row uses, so the labels line up with the row contents.
		headerInfo.add(idTable).width(40).padLeft(screenInfo.getWHRatio() * 5);

		Table nameTable = new Table();
		nameTable.add(id).size(47, 12);
		headerInfo.add(nameTable).expand().fill();

		Table goldTable = new Table();
		goldTable.add(gold).size(14, 11);
		headerInfo.add(goldTable).width(110);

		detailInfo = new Table();
		detailInfo.top();
		detailInfo.setBackground(new TextureRegionDrawable(GameTableTexture
				.instance().bg_table));
		detailInfo.defaults().pad(0);

		ScrollPaneStyle st = new ScrollPaneStyle();
		st.vScrollKnob = new TextureRegionDrawable(CommonTexture.instance().bgTrans);
		final ScrollPane scrollPane = new ScrollPane(detailInfo);
		// Horizontal scrolling is disabled, so the row tables are fitted to the pane's width and
		// only vertical scrolling is possible.
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setFadeScrollBars(false);

		Table all = new Table();
		all.top();
		all.add(headerInfo).expandX().fillX().height(20).top();
		all.row();
		all.add(scrollPane).expand().fill().top();

		window.top();
		window.add(all).expand().fill().top();

		addActor(backgroundImg);

		addActor(window);

		addActor(title);

		closeImg = new Image(CommonTexture.instance().closeIcon);
		closeImg.setSize(18.5f, 18.5f);
		closeImg.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				TopGoldInfoGroup.this.remove();
			}
		});

		addActor(closeImg);

		// goldBoardUsers is still null at this point, so this call only clears detailInfo and
		// returns; rows appear once a list is set.
		bindData2Table();

		window.setMovable(false);
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		Actor actor = super.hit(x, y, touchable);
		// Both are moved to the front on every hit test, so the close icon and title stay above
		// the window in draw and hit order.
		closeImg.toFront();
		title.toFront();
		// A hit on the window itself is redirected to the title.
		if (actor instanceof Window)
			return title;
		else
			return actor;
	}

	private void bindData2Table() {
		// Rows from any earlier binding are discarded before rebuilding, so repeated calls never
		// duplicate rows.
		detailInfo.clear();
		if (goldBoardUsers == null || goldBoardUsers == null
				|| goldBoardUsers.size() <= 0)
			return;

		// Collects this binding's row tables so the click handler can reset the highlight on every
		// row except the one clicked.
		final List list = new ArrayList();
		list.clear();
		for (Object item : goldBoardUsers) {
			final GoldBoardUser user = (GoldBoardUser) item;
			Table table = new Table();

			final Image image = new Image(CommonTexture.instance().avatarDefault);

			final RectOutGameAvatarActor actor = new RectOutGameAvatarActor(
					image.getDrawable(), font12, font12, 30, 30);
			// The avatar is fetched off the render thread. The picture is handed over inside
			// postRunnable, on the GL thread. If no data comes back, the default
			// avatar image stays.
			executorService.execute(new Runnable() {

				@Override
				public void run() {
					Avatar avatar = new Avatar(user.getUsername());

					if (user.getFullName() != null) {
						avatar.setFullname(user.getFullName());
					}

					avatar.setAvatar(user.getAvatar());

					final byte[] data = avatarDownloader
							.getAvatarPicture(avatar, 64);

					if (data != null) {
						Gdx.app.postRunnable(new Runnable() {
							public void run() {
								avatar.setPicture(data);
							}
						});
					}

					// This runs on the executor thread right after the picture hand-off is posted,
					// so the actor receives the Avatar before the picture is set on it.
					actor.setAvatar(avatar);
					
				}
			});
			LabelStyle ls = new LabelStyle();
			ls.font = font12;
			ls.fontColor = Color.WHITE;

			Image online = new Image(GamesTexture.instance().online);
			online.setTouchable(Touchable.disabled);

			String name = user.getUsername();
			// An empty or null full name falls back to the username; either way formatName
			// capitalises the first character.
			if (user.getFullName() != null && user.getFullName().length() > 0) {
				name = user.getFullName();
			}
			Label label_name = new Label(formatName(name), ls);
			label_name.setAlignment(Align.left);

			LabelStyle lsv = new LabelStyle();
			lsv.font = font12;
			lsv.fontColor = Color.YELLOW;

			Table xhTable = new Table();
			Widget rank;
			// Ranks 1 to 3 show medal images, and any other rank shows its number as a yellow
			// label; every case uses the same 16 by 23 cell so the column stays aligned.
			if (user.getRank() == 1) {
				rank = new Image(CommonTexture.instance().top1);
				xhTable.add(rank).size(16, 23).center();
			} else if (user.getRank() == 2) {
				rank = new Image(CommonTexture.instance().top2);
				xhTable.add(rank).size(16, 23).center();
			} else if (user.getRank() == 3) {

				rank = new Image(CommonTexture.instance().top3);
				xhTable.add(rank).size(16, 23).center();

			} else {
				Label ranks = new Label(String.valueOf(user.getRank()), lsv);
				ranks.setAlignment(Align.center);
				rank = ranks;
				xhTable.add(rank).size(16, 23).center();
			}

			Label gold = new Label(formatMoney(user.getGold().longValue()), lsv);
			gold.setAlignment(Align.center);

			table.add(xhTable).width(40).center()
					.padLeft(screenInfo.getWHRatio() * 5);
			actor.setTouchable(Touchable.disabled);
			table.add(actor).size(34, 34).padLeft(25);

			rank.setTouchable(Touchable.disabled);
			label_name.setTouchable(Touchable.disabled);
			gold.setTouchable(Touchable.disabled);

			table.add(label_name).expand().fill().padLeft(20);
			table.add(gold).width(110);

			list.add(table);
			table.setTouchable(Touchable.enabled);
			table.addListener(new ClickListener() {
				public void clicked(InputEvent event, float x, float y) {
					Actor actor = event.getTarget();
					// A click that targets the avatar is mapped to its parent row table; any
					// target that is not a Table afterwards leaves the highlights unchanged.
					if (actor instanceof RectOutGameAvatarActor) {
						actor = actor.getParent();
					}

					if (actor instanceof Table) {
						Iterator it = list.iterator();
						while (it.hasNext()) {
							Table table = (Table) it.next();
							if (table == actor) {
								table.setBackground(new TextureRegionDrawable(
										CommonTexture.instance().bg_nd));
							} else {
								table.setBackground(nonbg);
							}
						}
					}
				}
			});
			// Each user adds two rows, the 42-high entry and a 1-high separator line below it.
			detailInfo.add(table).expand().fill().height(42);
			detailInfo.row();
			detailInfo.add(new Image(GameTableTexture.instance().line_table))
					.height(1).fillX();
			detailInfo.row();
		}
	}

	/**
	 * Rows come from the list last given to setGoldBoardUsers, which binds them again. The window
	 * size must be set before it is centred.
	 */
	public void show(Stage stage, List goldBoardUsers) {
		backgroundImg.setSize(stage.getWidth(), stage.getHeight());
		// The size is set before the position is computed, because centring reads getWidth and
		// getHeight. With a 480 by 320 stage the window lands at (90, 72.5).
		window.setSize(300, 175);
		window.setPosition((stage.getWidth() - window.getWidth()) / 2,
				(stage.getHeight() - window.getHeight()) / 2);
		// Offsetting by half the icon's size centres the close icon on the window's top-right
		// corner: in the 480 by 320 example it sits at (380.75, 238.25).
		closeImg.setPosition(window.getX() + window.getWidth()
				- closeImg.getWidth() / 2, window.getY() + window.getHeight()
				- closeImg.getHeight() / 2);

		// The title is centred horizontally on the stage and placed 18 units below the window's
		// top edge, so it overlaps the window's upper border.
		title.setPosition((stage.getWidth() - title.getWidth()) / 2,
				window.getY() + window.getHeight() - 18);

		stage.addActor(this);

		bindData2Table();

	}

	public void setGoldBoardUsers(List goldBoardUsers) {
		this.goldBoardUsers = goldBoardUsers;
		bindData2Table();
	}

	public List getGoldBoardUsers() {
		return goldBoardUsers;
	}

	@Override
	public boolean doHide() {
		// Returns the result of remove, which is true only if the group was attached to a parent.
		return remove();
	}

	/**
	 * Abbreviates gold amounts by range using integer division by 1000. For example 150000 gives
	 * "150K" and 150500 gives "150.5K"; 2000000 gives "2M" and 2500000 gives "2.5M". In the M
	 * range the test uses money / 1000, so 2000500 also gives "2M". Values below 100000, at or
	 * above 10000000000, or negative fall through to full digits with dot grouping, so 99999 gives
	 * "99.999".
	 */
	public static String formatMoney(long money) {
		String result = "";
		if (money / 1000 >= 100 && money / 1000 < 1000) {
			if (money % 1000 == 0) {
				result = (money / 1000) + "K";
			} else {
				// String.format uses the default locale and may print a comma as the decimal
				// separator; the replace forces a dot in the result.
				result = (String.format("%.1f", (money / 1000f)) + "K").replace(
						",", ".");
			}
		} else if (money / 1000 >= 1000 && money / 1000 < 10000000) {
			if (money / 1000 % 1000 == 0) {
				result = (money / 1000 / 1000) + "M";
			} else {
				result = (String.format("%.1f", (money / 1000 / 1000f)) + "M")
						.replace(",", ".");
			}
		} else {
			DecimalFormatSymbols dfs = new DecimalFormatSymbols();
			dfs.setDecimalSeparator(',');
			dfs.setGroupingSeparator('.');
			DecimalFormat df = new DecimalFormat("#,###,###", dfs);
			result = df.format(money);
		}
		return result;
	}
	
	/**
	 * Capitalises only the first character and leaves the rest unchanged; an empty string throws
	 * StringIndexOutOfBoundsException because charAt(0) does not exist.
	 */
	public static String formatName(String name) {
		return Character.toUpperCase(name.charAt(0)) + name.substring(1);
	}
}
