/*
 * Builds a window with the message text and a send button, plus a full-screen backdrop, a title
 * and a close icon, all as children of one group. The constructor only creates and wires the
 * actors. show then sizes them, centres them on a stage and adds the group, so nothing is visible
 * until show runs. The send button, the backdrop and the close icon all end in doHide, which
 * removes the group.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.client.api.common.LoadingActor;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.api.topup.sms.SMSSender;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import java.util.concurrent.ExecutorService;

/**
 * SMS-plus top-up popup: shows the message to send and hands it to the platform's SMS window.
 */
public class PopupSMSGroup extends Group implements Hidable {
	private Window window;
	private Image bg;
	private Label title;
	private Image closeImg;

	public PopupSMSGroup(ScreenInfo screenInfo, AssetManager assetManager, LoadingActor loadingActor,
			BitmapFont titleFont, int type, final String message, final SMSSender smsSender, Toaster toaster,
			ExecutorService executorService) {
		Window.WindowStyle windowStyle = new Window.WindowStyle();
		windowStyle.background = CommonStyles.getPopupBackground(assetManager, screenInfo);
		windowStyle.titleFont = titleFont;
		window = new Window("", windowStyle);
		title = CommonStyles.getLabel("Nạp Vàng", titleFont, Color.valueOf("e9c302"));

		Label syntax = CommonStyles.getLabel("Soạn tin: " + message, CommonStyles.getMediumFont(assetManager), Color.WHITE);
		syntax.setWrap(true);
		syntax.setAlignment(Align.center);
		Button sendButton = CommonStyles.getBrownButton(assetManager, screenInfo, "Gửi");
		sendButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The message goes as the first argument with an empty second one. The popup
				// closes right away, whether or not the SMS is then sent.
				smsSender.showSMSWindow(message, "");
				doHide();
			}
		});
		// The text wraps at 160 units inside the window, which show sets to 180 units wide.
		window.add(syntax).width(160).expand().center();
		window.row();
		window.add(sendButton).width(62).height(29).padBottom(10);

		// The backdrop is added first, so it lies under the window and catches clicks outside it.
		bg = new Image(CommonTexture.instance().bgTrans);
		bg.addListener(new CloseClickListener(this));
		closeImg = new Image(CommonTexture.instance().closeIcon);
		closeImg.setSize(18.5f, 18.5f);
		closeImg.addListener(new CloseClickListener(this));

		addActor(bg);
		addActor(window);
		window.setMovable(false);
		// The title and the close icon are siblings of the window, not inside it, so they can sit
		// over its edge.
		addActor(title);
		addActor(closeImg);
	}

	public void show(Stage stage) {
		bg.setSize(stage.getWidth(), stage.getHeight());
		window.setSize(180f, 120f);
		window.setPosition((stage.getWidth() - window.getWidth()) / 2, (stage.getHeight() - window.getHeight()) / 2);
		// Centres the icon on the window's top-right corner, so half of its 18.5 size hangs
		// outside on each axis.
		closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2,
				window.getY() + window.getHeight() - closeImg.getHeight() / 2);
		// Centres the title by its current width, with its bottom 20 units below the window's top
		// edge.
		title.setPosition((stage.getWidth() - title.getWidth()) / 2, window.getY() + window.getHeight() - 20);
		stage.addActor(this);
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		Actor actor = super.hit(x, y, touchable);
		// Hit testing also brings the icon and the title in front each time, so they stay drawn
		// over the window.
		closeImg.toFront();
		title.toFront();
		// A hit on the window's own area is reported as the title, so the window itself never gets
		// the touch. Hits on the send button or the text still return those actors.
		return actor instanceof Window ? title : actor;
	}

	@Override
	public boolean doHide() {
		// remove returns false when the group is already off its stage, for example after a second
		// close.
		return remove();
	}
}
