/*
 * Builds an invite popup: a transparent backdrop covering the whole stage, a fixed 220x120 window
 * listing players who can be invited, and a title label and close icon over the window's top edge.
 * The constructor builds the header row and scroll area once. bindTable fills the scroll area from
 * the lobby-user list or the buddy list, depending on choose. show sizes and centers the parts on
 * a stage, adds the group and rebuilds the rows. An invite click passes a username to the command
 * sender and then removes the group through doHide; a tap on the backdrop or the close icon also
 * calls doHide.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;
import com.belrotro.vgs.client.web.api.WebBuddy;
import com.belrotro.vgs.common.server.transfer.LobbyUser;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;

public class FriendInviteGroup extends Group implements Hidable {
	BitmapFont font12;
	CommonCommandSender commandSender;

	Window window;
	Label title;

	/**
	 * These raw lists are held by reference from the constructor. bindTable casts lobbyUsers
	 * elements to LobbyUser and buddies elements to WebBuddy, so any other element type throws
	 * ClassCastException when rows are built, and a null list throws when iterated.
	 */
	private List lobbyUsers;
	private List buddies;

	private ScreenInfo screenInfo;
	private AssetManager assetManager;

	/**
	 * Selects the row source for bindTable: 1 shows lobbyUsers, and any other value shows the
	 * online entries of buddies.
	 */
	int choose = 1;
	
	private Table detailInfo;
	private Image bg;

	Image closeImg;

	public FriendInviteGroup(final ScreenInfo screenInfo,
			AssetManager assetManager, BitmapFont font12, CommonCommandSender commandSender, List lobbyUsers, List buddies) {
		WindowStyle ws = new WindowStyle();
		ws.background = CommonStyles.getPopupBackground(assetManager,
				screenInfo);
		
		this.lobbyUsers = lobbyUsers;
		this.buddies = buddies;
		
		this.screenInfo = screenInfo;
		this.assetManager = assetManager;

		this.font12 = font12;
		this.commandSender = commandSender;

		ws.titleFont = font12;
		
		window = new Window("", ws);
		title = CommonStyles.getLabel("Mời chơi",
				CommonStyles.getLargeFont(assetManager),
				Color.valueOf("e9c302"));

		LabelStyle ls;
		ls = new LabelStyle();
		ls.font = font12;
		ls.fontColor = Color.WHITE;

		// Header row with three fixed-width captions for the name, gold and invite columns.
		Table tb1 = new Table();
		tb1.setBackground(new TextureRegionDrawable(
				CommonTexture.instance().bgTitle));

		Label nameLb = new Label("Tên", ls);
		nameLb.setAlignment(Align.center);
		tb1.add(nameLb).expand().fill().width(80);

		Label goldLb = new Label("Vàng", ls);
		goldLb.setAlignment(Align.center);
		tb1.add(goldLb).expand().fill().width(85);

		Label inviteLb = new Label("Mời", ls);
		inviteLb.setAlignment(Align.center);
		tb1.add(inviteLb).expand().fill().width(70);

		detailInfo = new Table();
		detailInfo.top();

		ScrollPane.ScrollPaneStyle sps = new ScrollPane.ScrollPaneStyle();
		sps.vScrollKnob = new TextureRegionDrawable(
				new TextureRegion(CommonTexture.instance().bgTrans));

		ScrollPane scr = new ScrollPane(detailInfo);
		// Scrolling is vertical only, so rows are laid out to the pane width; the scroll bar stays
		// visible instead of fading.
		scr.setScrollingDisabled(true, false);
		scr.setFadeScrollBars(false);

		Table content = new Table();
		content.top();
		content.add(tb1).height(18).top().fill();
		content.row();
		content.add(scr).expandX().fillX().top();

		window.top();
		window.add(content).expand().fill().top();

		// show stretches this transparent image over the whole stage. It sits under the window, so
		// a tap anywhere outside the window lands on it and closes the popup.
		bg = new Image(CommonTexture.instance().bgTrans);

		bg.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				doHide();
			}
		});

		closeImg = new Image(CommonTexture.instance().closeIcon);
		closeImg.setSize(18.5f, 18.5f);

		closeImg.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				doHide();
			}
		});

		// Add order sets draw and hit order, with later actors on top: the window covers bg, and
		// the close icon covers the window's corner.
		addActor(title);
		addActor(bg);
		addActor(window);
		addActor(closeImg);
		
		// Rows are built once here and rebuilt on every show.
		bindTable();
	}

	/**
	 * Clears detailInfo before refilling it, so calling this again after the lists change does not
	 * duplicate rows. In lobby mode each user gets a name cell, a gold cell, an invite button and
	 * a one-pixel separator. In buddy mode offline buddies are skipped and no separator is added.
	 */
	void bindTable() {
		if(choose == 1) {
			detailInfo.clear();
			for (final Object object : lobbyUsers) {
				final LobbyUser user = (LobbyUser) object;
				Table r = new Table();
				r.top();
	
				LabelStyle ls;
				ls = new LabelStyle();
				ls.font = font12;
				ls.fontColor = Color.GRAY;
	
				final Label unameLb = new Label(user.getUsername(), ls);
				// When a fullname is set it replaces the username in the label. The invite still
				// sends the username to inviteLobbyUser.
				if (user.getFullname() != null) {
					unameLb.setText(user.getFullname());
				}
				
				unameLb.setWrap(true);
	
				ls = new LabelStyle();
				ls.font = font12;
				ls.fontColor = Color.YELLOW;
				// Gold uses dot grouping: 1500000 becomes "1.500.000 Vàng".
				Label goldLb = new Label(formatMoney(user.getMoney()) + " Vàng", ls);
	
				r.add(unameLb).width(92).left().padLeft(2);
				unameLb.setAlignment(Align.center);
				r.add(goldLb).width(75).center();
				goldLb.setAlignment(Align.center);
	
				Button moiBt = CommonStyles.getBrownButton(assetManager, screenInfo, "Mời");
				r.add(moiBt).size(40, 22).padRight(2).right();
	
				detailInfo.add(r).height(25).expandX().fillX().top();
				detailInfo.row();
				detailInfo.add(new Image(CommonTexture.instance().line)).height(1)
						.expandX().fillX();
				detailInfo.row();
				
				// Because the row itself is touchable, a tap anywhere on the row sends the invite,
				// not only a tap on the button.
				r.setTouchable(Touchable.enabled);
				
				r.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						String name = user.getUsername();
						commandSender.inviteLobbyUser(name);
						doHide();
					}
				});
				moiBt.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						String name = user.getUsername();
						commandSender.inviteLobbyUser(name);
						doHide();
					}
				});
			}
		} else {
			detailInfo.clear();
			for (final Object object : buddies) {
				
				WebBuddy buddy = (WebBuddy) object;
				
				// Only online buddies get a row, so an empty or all-offline list leaves the table
				// empty.
				if(buddy.isOnline()) {
					Table r = new Table();
					r.top();
		
					LabelStyle ls;
					ls = new LabelStyle();
					ls.font = font12;
					ls.fontColor = Color.GRAY;
		
					final Label unameLb = new Label(buddy.getUsername(), ls);
					unameLb.setWrap(true);
		
					ls = new LabelStyle();
					ls.font = font12;
					ls.fontColor = Color.YELLOW;
					Label goldLb = new Label(formatMoney(buddy.getGold()) + " Vàng", ls);
		
					r.add(unameLb).width(92).center();
					unameLb.setAlignment(Align.center);
					r.add(goldLb).width(75).center();
					goldLb.setAlignment(Align.center);
		
					Button moiBt = CommonStyles.getGreenButton(assetManager, screenInfo, "Mời");
					r.add(moiBt).size(40, 22).padRight(5);
		
					detailInfo.add(r).height(25).expandX().fillX().top();
					detailInfo.row();
					
					r.addListener(new ClickListener() {
						@Override
						public void clicked(InputEvent event, float x, float y) {
							if (object instanceof WebBuddy) {
								// Invites by the label text, which in this branch is always the
								// buddy's username because no fullname replacement is done here.
								String name = unameLb.getText().toString();
								commandSender.inviteLobbyUser(name);
								doHide();
							}
						}
					});
				}
				
			}
		}
	}

	/**
	 * A drawable that draws nothing and reports zero padding and zero minimum size.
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
	 * Layout uses the stage's size at the time of the call, so show must be called again for a
	 * resized stage. Worked case on an 800x480 stage: the window sits at (290, 180), the title's
	 * bottom is at y 280 (20 below the window top), and the 18.5-unit close icon is centered on
	 * the window's top-right corner at (510, 300).
	 */
	public void show(Stage stage) {

		bg.setSize(stage.getWidth(), stage.getHeight());
		bg.setPosition(0, 0);

		window.setSize(220, 120);
		closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2,
				window.getY() + window.getHeight() - closeImg.getHeight() / 2);
		window.setPosition(
				(stage.getWidth() - window.getWidth()) / 2,
				(stage.getHeight() - window.getHeight()) / 2);
		title.setPosition((stage.getWidth() - title.getWidth()) / 2,
				window.getY() + window.getHeight() - 20);
		// Recomputed after the window is centered, so the icon follows the window's final
		// position.
		closeImg.setPosition(
				window.getX() + window.getWidth() - closeImg.getWidth() / 2,
				window.getY() + window.getHeight() - closeImg.getHeight() / 2);
		// The group joins the stage before bindTable runs, and rows always reflect the lists'
		// current contents when the popup opens.
		stage.addActor(this);
		
		bindTable();

	}


	/**
	 * Every hit test brings the close icon and then the title to the top, so the title ends above
	 * everything, including bg, which was added after it. A hit on the window's own area rather
	 * than on one of its children is reported as the title. The title's parent is this group, so
	 * the event never reaches listeners attached to the window itself.
	 */
	@Override
	public Actor hit(float x, float y, boolean touchable) {

		Actor a = super.hit(x, y, touchable);
		closeImg.toFront();
		title.toFront();

		return a instanceof Window ? title : a;

	}

	/**
	 * Ignores the requested coordinates and only moves the window back to the group's origin; the
	 * group's own position does not change.
	 */
	@Override
	public void setPosition(float x, float y) {

		window.setPosition(0, 0);
	}


	/**
	 * The grouping separator is '.', applied every three digits, and the input is a long, so no
	 * fraction appears: 1234567 gives "1.234.567" and -2500 gives "-2.500".
	 */
	public String formatMoney(long money) {
		DecimalFormatSymbols d = new DecimalFormatSymbols();
		d.setDecimalSeparator(',');
		d.setGroupingSeparator('.');
		DecimalFormat df = new DecimalFormat("#,###,###", d);
		String moneyStr = df.format(money);
		return moneyStr;
	}

	/**
	 * Returns the result of remove: true only while the group still has a parent, so a second call
	 * does nothing and returns false.
	 */
	@Override
	public boolean doHide() {

		return this.remove();
	}

}
