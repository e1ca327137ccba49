/*
 * Shows a modal invitation popup: a full-stage overlay, a centered window with the inviter's
 * avatar, gold, invitation text and three buttons, plus a title label and a close icon. The
 * constructor builds the widgets and wires the buttons to server commands. show() lays everything
 * out against the stage, attaches the group and fills it from the given table through bindData().
 * Every way out (accept, decline, decline all, opting out, close icon) ends in doHide(), which
 * clears isShow and detaches the group. The table field is shared by show(), bindData() and the
 * accept listener.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox.CheckBoxStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.command.CMDParam;
import com.belrotro.vgs.client.api.domain.table.SimpleTableRef;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.common.constant.CommonGameConstants;
import com.belrotro.vgs.client.common.util.CommonGameUtils;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.core.avatar.AvatarDownloader;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.SoundAsset;
import com.belrotro.vgs.client.gdx.avatar.RectOutGameAvatarActor;
import com.belrotro.vgs.client.gdx.sound.SoundController;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.concurrent.ExecutorService;

public class GameInviteGroup extends Group implements Hidable {
	private Label title, invi, xu;
	private Image bg;
	Image closeImg;
	private Table inner;
	Window window;
	private Button yesBtn, noBtn, noAllBtn;
	/**
	 * True from the end of show() until doHide() runs; isShow() reports it.
	 */
	boolean isShow = false;
	/**
	 * Invitation currently displayed. Only show() assigns it, and both bindData() and the accept
	 * button read it, so it is null before the first show().
	 */
	SimpleTableRef table;
	CheckBox noInvite;
	private CheckBoxStyle checkBoxStyle;
	private ButtonGroup ruleRadio;
	// the context of image is a avatar of user
	private RectOutGameAvatarActor outGameAvatarActor;
	AvatarDownloader avatarDownloader;
	private ExecutorService executorService;

	public GameInviteGroup(ScreenInfo screenInfo, AssetManager assets,
			BitmapFont font, final CommonCommandSender commandSender,
			AvatarDownloader avatarDownloader, ExecutorService executorService) {
		this.avatarDownloader = avatarDownloader;
		this.executorService = executorService;
		final WindowStyle windowStyle = new WindowStyle();
		Drawable popupBackground = CommonStyles.getPopupBackground(assets,
				screenInfo);
		checkBoxStyle = CommonStyles.getCheckBoxStyle(assets, screenInfo,
				CommonStyles.getSmallFont(assets), Color.WHITE);
		windowStyle.background = popupBackground;
		windowStyle.titleFont = font;
		window = new Window("", windowStyle);
		this.title = CommonStyles.getLabel("Mời chơi", CommonStyles.getLargeFont(assets),
				Color.valueOf("e9c302"));
		Image img = new Image(CommonTexture.instance().avatarDefault);
		// The avatar actor starts with the default avatar drawable at 34x34 inside a 38x38 cell.
		// bindData() swaps in the inviter's avatar only when one is provided.
		outGameAvatarActor = new RectOutGameAvatarActor(img.getDrawable(),
				font, font, 34, 34);
		// Label관련
		LabelStyle smallStyle = new LabelStyle();
		smallStyle.font = font;
		smallStyle.fontColor = Color.WHITE;
		LabelStyle mediumStyle = new LabelStyle();
		mediumStyle.font = font;
		mediumStyle.fontColor = Color.WHITE;
		invi = new Label("", mediumStyle);
		invi.setWrap(true);
		invi.setAlignment(Align.left);
		
		Table content = new Table();
		content.add(invi).center().padLeft(5).expand().fill();
		inner = new Table();
		Table contentLeft = new Table();
		contentLeft.add(outGameAvatarActor).width(38).height(38).left().padLeft(10);
		
		LabelStyle largestyle = new LabelStyle();
		largestyle.font = CommonStyles.getMediumFont(assets);
		largestyle.fontColor = Color.ORANGE;
		// Keeps this placeholder text until bindData() receives a non-null gold amount for the
		// inviter.
		xu = new Label("Số Vàng: 0", largestyle);
		xu.setAlignment(Align.center);
		contentLeft.row();
		contentLeft.add(xu).padLeft(2);
		inner.add(contentLeft).padTop(5).padLeft(10);;
		inner.add(content).expand().fill().padLeft(10);
	
		
		// add button
		yesBtn = CommonStyles.getBrownButton(assets, screenInfo, "Đồng ý");
		// Overriding touchDown and returning true makes the action fire on press rather than on
		// release. Only the left mouse button is accepted.
		yesBtn.addListener(new ClickListener(Input.Buttons.LEFT) {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				SoundController.getInstance().playSound(SoundAsset.CLICK);
				// Here table is the field set by show(). The local layout Table declared later in
				// the constructor is not in scope inside this listener.
				commandSender.sendCommand(CommonGameConstants.CMD_PLAY,
						CommonGameUtils.newMap(CMDParam.TABLE_ID.name(),
								table.getId(), CMDParam.IS_INVITE.name(), true));
				doHide();
				return true;
			}
		});
		noBtn = CommonStyles.getBrownButton(assets, screenInfo, "Từ chối");
		noBtn.addListener(new ClickListener(Input.Buttons.LEFT) {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				SoundController.getInstance().playSound(SoundAsset.CLICK);
				doHide();
				return true;
			}
		});
		noAllBtn = CommonStyles.getBrownButton(assets, screenInfo,
				"Từ chối tất cả");
		noAllBtn.addListener(new ClickListener(Input.Buttons.LEFT) {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				SoundController.getInstance().playSound(SoundAsset.CLICK);
				// Declining all invitations sends the reject command with an empty parameter map
				// and no table id.
				commandSender.sendCommand(CommonGameConstants.CMD_REJECT_INVITATION, CommonGameUtils.newMap());
				doHide();
				return true;
			}
		});
		// add checkbox
		initRuleCheckBoxes();
		Table b = new Table();
		b.defaults().pad(3);
		// Depends on initRuleCheckBoxes() having already created noInvite. The unsubscribe command
		// is sent only when a click leaves the box checked, so unchecking it sends nothing.
		noInvite.addListener(new ClickListener() {
	        public void clicked (InputEvent event, float x, float y) {
	            boolean noInviteFlag = noInvite.isChecked();
	            if(noInviteFlag) {
			         commandSender.sendCommand(CommonGameConstants.CMD_UNSUBSCRIBE_INVITE, CommonGameUtils.newMap());
			         doHide();
		        }
	       }
		 });
		b.row();
		b.add(yesBtn).width(62).height(22);
		b.add(noBtn).width(62).height(22);
		b.add(noAllBtn).width(80).height(22);
		
		

		// From here to the end of the constructor this local layout table shadows the field of the
		// same name.
		Table table = new Table();

		table.top();
		table.add(inner).expand().fill().top();
		
		table.row();
		table.add(b);

		window.top();
		window.add(table).expand().fill().top();

		bg = new Image(CommonTexture.instance().bgTrans);
		// Returning true claims every touch on the full-stage overlay, so taps outside the window
		// do not reach actors underneath it.
		bg.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}
		});
		closeImg = new Image(CommonTexture.instance().closeIcon);
		closeImg.setSize(18.5f, 18.5f);
		// Uses clicked, so the close icon acts on release, unlike the three buttons, which act on
		// press.
		closeImg.addListener(new ClickListener(Input.Buttons.LEFT) {
			public void clicked(InputEvent event, float x, float y) {
				SoundController.getInstance().playSound(SoundAsset.CLICK);
				doHide();
			}
		});
		// Actors are added in drawing order: overlay at the bottom, then the window, the title and
		// the close icon on top.
		addActor(bg);
		addActor(window);
		addActor(title);
		window.setMovable(false);
		addActor(closeImg);
	}

	public boolean isShow() {
		return isShow;
	}

	/**
	 * Lays out against the stage size, then attaches the group and binds data. For an 800x480
	 * stage the 230x130 window lands at (285, 175).
	 */
	public void show(Stage stage, TableRef table) {
		bg.setSize(stage.getWidth(), stage.getHeight());
		bg.setPosition(0, 0);
		window.setSize(230, 130);
		window.setPosition((stage.getWidth() - window.getWidth()) / 2,
				(stage.getHeight() - window.getHeight()) / 2);
		// Centers the 18.5-pixel close icon on the window's top-right corner. In the 800x480
		// example that gives 285 + 230 - 9.25 = 505.75 and 175 + 130 - 9.25 = 295.75.
		closeImg.setPosition(
				window.getX() + window.getWidth() - closeImg.getWidth() / 2,
				window.getY() + window.getHeight() - closeImg.getHeight() / 2);
		title.setPosition((stage.getWidth() - title.getWidth()) / 2,
				window.getY() + window.getHeight() - 20);

		stage.addActor(this);
		// The argument must really be a SimpleTableRef, or the cast throws ClassCastException. The
		// field has to be set before bindData() reads it.
		this.table = (SimpleTableRef) table;
		bindData();
		isShow = true;
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		Actor rs = super.hit(x, y, touchable);
		closeImg.toFront();
		title.toFront();
		return rs instanceof Window ? title : rs;
	}

	@Override
	public void setPosition(float x, float y) {
		window.setPosition(0, 0);
	}

	/**
	 * The name must be non-null and non-empty, because charAt(0) throws on an empty string.
	 */
	public static String formatName(String name) {
		return Character.toUpperCase(name.charAt(0)) + name.substring(1);
	}

	private void bindData() {
		invi.setText(formatName(table.getInviterName())
				+ " mời bạn chơi "
				+ table.getGameName().toUpperCase()
				+ "\n" + "Mức cược: "
				+ table.getBetAmount()
				+ " Vàng\nSố người trong bàn: "
				+ table.getUserCount() + "/"
						+ table.getMaxUsers());
		invi.setAlignment(Align.left);
		// When the gold amount is null, the label keeps its placeholder or the text from a
		// previous invitation.
		if (table.getInviterGold() != null)
			xu.setText(formatMoney(table.getInviterGold()));
		// downloadImage
		if (table.getInviterAvatar() != null) {
			final Avatar avatar = new Avatar(table.getInviterName());
			avatar.setAvatar(table.getInviterAvatar());
			outGameAvatarActor.setAvatar(avatar);
			// The download runs on the supplied executor, off the render thread, and setPicture is
			// called from that worker thread.
			executorService.execute(new Runnable() {
				public void run() {
					avatar.setPicture(avatarDownloader.getAvatarPicture(avatar,
							256));
				}
			});
		}
	}

	/**
	 * Shortens amounts by their whole-thousands part (defValue). For example, 150000 gives "150K",
	 * 150500 gives "150.5K", 2500000 gives "2.5M", and 99999 gives "99.999". Any comma produced by
	 * the default locale in the one-decimal output is replaced with a dot.
	 */
	public static String formatMoney(long value) {
		String info = "";
		long defValue = value / 1000;
		if (defValue >= 100 && defValue < 1000) {

			if (value % 1000 == 0)
				info = (defValue) + "K";
			else
				info = (String.format("%.1f", (float) value / 1000) + "K")
						.replace(",", ".");
		} else if (defValue >= 1000 && defValue < 10000000) {
			// The millions branch tests and divides defValue rather than value. For 2500000,
			// defValue is 2500 and 2500 / 1000 gives "2.5M".
			if (defValue % 1000 == 0)
				info = (defValue / 1000) + "M";
			else
				info = (String.format("%.1f", (float) defValue / 1000) + "M")
						.replace(",", ".");
		} else {
			DecimalFormatSymbols symbols = new DecimalFormatSymbols();
			symbols.setDecimalSeparator(',');
			symbols.setGroupingSeparator('.');
			DecimalFormat formatter = new DecimalFormat("#,###,###", symbols);
			info = formatter.format(value);
		}

		return info;
	}

	private void initRuleCheckBoxes() {
		noInvite = new CheckBox("  Không hiện thị lời mời", checkBoxStyle);
		noInvite.setChecked(false);
		
	}

	@Override
	public boolean doHide() {
		isShow = false;
		return this.remove();
	}

	public AvatarDownloader getAvatarDownloader() {
		return avatarDownloader;
	}

}
