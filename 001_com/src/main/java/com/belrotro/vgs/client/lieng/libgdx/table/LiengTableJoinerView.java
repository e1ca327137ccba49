/*
 * Builds and runs a popup for joining a game table, asking for a password only when the table is
 * locked. `init` attaches the group to a stage and hides it. `onEnter` builds the child actors
 * once. `show(TableRef)` stores the table, then either lays out and shows the popup or sends the
 * join right away. `hide` clears the table and the field. `onEnter` must run before `show`, which
 * uses the built actors and `getStage()`. Every join goes through `fireJoinTable`, which puts a
 * `TableJoinEvent` on the shared event queue; click handlers run it on the executor rather than on
 * the input thread.
 */
package com.belrotro.vgs.client.lieng.libgdx.table;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener.FocusEvent;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.ConfigurationManager;
import com.belrotro.vgs.client.api.domain.table.TableJoinerView;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.api.event.EventQueue;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.core.event.view.TableJoinEvent;
import com.belrotro.vgs.client.gdx.actor.AdjustableTextField;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class LiengTableJoinerView extends Group implements TableJoinerView {
	/**
	 * Popup holding the password field and join button; it stays null until `onEnter` runs, and
	 * that null check is what makes the build happen only once.
	 */
	private Window window;
	private Image closeImg;
	/**
	 * Title text; it is null when `onEnter` first builds the title label, and `show` later sets it
	 * to the join prefix plus the table id.
	 */
	private String id;
	Label title;

	TextField passwordTextField;

	/**
	 * Table being joined; `show` sets it, `hide` clears it, and `fireJoinTable` reads it to pick
	 * the payload.
	 */
	private TableRef tableRef;

	private final ScreenInfo screenInfo;
	private final EventQueue eventQueue;
	private Image backgroundImg;
	final ExecutorService executorService;
	private final AssetManager assetManager;

	@Override
	public void init(Object stage) {
		init((Stage) stage);
	}

	public LiengTableJoinerView(ScreenInfo screenInfo, EventQueue eventQueue, final ExecutorService executorService,
			AssetManager assetManager) {
		this.screenInfo = screenInfo;
		this.eventQueue = eventQueue;
		this.executorService = executorService;
		this.assetManager = assetManager;
	}

	@Override
	public void onEnter() {

		// Builds the actors only on the first call, so repeated `onEnter` calls reuse the same
		// actors and do not stack duplicate listeners.
		if (window == null) {
			backgroundImg = new Image(CommonTexture.instance().bgTrans);
			// A click on the full-screen backdrop sends the join request exactly as the join
			// button does.
			backgroundImg.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					executorService.execute(new Runnable() {
						public void run() {
							fireJoinTable();
						}
					});

				}
			});

			LabelStyle labelStyle = new LabelStyle();
			labelStyle.font = CommonStyles.getMediumFont(assetManager);
			labelStyle.fontColor = Color.WHITE;

			title = CommonStyles.getLabel(id, CommonStyles.getLargeFont(assetManager), Color.valueOf("e9c302"));

			TextFieldStyle textFieldStyle = CommonStyles.getCommonTextFieldStyle(assetManager, screenInfo, CommonStyles.getMediumFont(assetManager),
					Color.WHITE);

			labelStyle.font = CommonStyles.getMediumFont(assetManager);

			OnscreenKeyboardHeightValue keyboardHeightValue = (OnscreenKeyboardHeightValue) ConfigurationManager.getInstance()
					.getConfiguration().get(OnscreenKeyboardHeightValue.class);
			// With no configured keyboard height, a zero-height value is passed so the text field
			// always gets a non-null height source.
			if (keyboardHeightValue == null) {
				keyboardHeightValue = new OnscreenKeyboardHeightValue() {

					@Override
					public int getOnscreenKeyboardHeight() {
						return 0;
					}
				};
			}
			passwordTextField = new AdjustableTextField("", "Nhập mật khẩu:", textFieldStyle, screenInfo, keyboardHeightValue, assetManager);
			passwordTextField.setAlignment(Align.center);
			// Swaps the placeholder text out when the field gains focus and back in when it loses
			// focus while empty.
			passwordTextField.addListener(new FocusListener() {
				@Override
				public void keyboardFocusChanged(FocusEvent event, Actor actor, boolean focused) {
					if (focused) {
						if (passwordTextField.getText().equalsIgnoreCase("Nhập mật khẩu")) {
							passwordTextField.setText("");
						}
					} else {
						if (passwordTextField.getText().equalsIgnoreCase("")) {
							passwordTextField.setText("Nhập mật khẩu");
						}
					}
				}
			});

			Button joinBtn = CommonStyles.getBrownButton(assetManager, screenInfo, "Vào bàn");
			joinBtn.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					executorService.execute(new Runnable() {
						public void run() {
							fireJoinTable();
						}
					});

				}
			});

			WindowStyle windowStyle = new WindowStyle();

			windowStyle.titleFont = CommonStyles.getMediumFont(assetManager);

			Drawable background = CommonStyles.getPopupBackground(assetManager, screenInfo);
			windowStyle.background = background;
			window = new Window("", windowStyle);

			// Lays out two rows at 134 wide with 10 padding above each: the password field 20
			// high, then the join button 29 high.
			window.row().expandX().padLeft(5).padRight(5);
			window.add(passwordTextField).width(134).height(20).padTop(10);
			window.row();
			window.add(joinBtn).width(134).height(29).padTop(10);

			closeImg = new Image(CommonTexture.instance().closeIcon);
			closeImg.setSize(18.5f, 18.5f);

			closeImg.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					hide();
				}
			});

			// Adding order sets draw order: backdrop at the bottom, close icon last so it sits
			// over the window's corner.
			addActor(backgroundImg);
			addActor(title);
			addActor(window);
			addActor(closeImg);
		}
	}

	/**
	 * Moves this group onto `controllingStage`, first removing it from any other stage, and keeps
	 * it hidden until `show`.
	 */
	public void init(Stage controllingStage) {

		Stage stage = getStage();
		if (stage != null && stage != controllingStage) {
			destroy(stage);
		}
		controllingStage.addActor(this);
		setVisible(false);
	}

	private void destroy(Stage stage) {
		// Pending actions are cleared only when the root actually held this group.
		if (stage.getRoot().removeActor(this)) {
			clearActions();
		}
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		Actor hit = super.hit(x, y, touchable);
		// keep the close icon drawn above the popup window
		closeImg.toFront();
		if (hit instanceof Window) {

		}
		return hit;
	}

	@Override
	public void show(TableRef tableRef) {
		this.tableRef = tableRef;

		// Stretches the backdrop over the whole stage so clicks anywhere outside the popup reach
		// its listener.
		backgroundImg.setSize(getStage().getWidth(), getStage().getHeight());

		id = "Vào bàn " + tableRef.getId();
		title.setText(id);
		title.pack();

		// Example: on an 800x480 stage with a packed 150x100 window, the window goes to (325,
		// 190), the title's bottom sits at 190+100-20 = 270, and an 18.5 close icon is centred on
		// the top-right corner at (465.75, 280.75).
		if (tableRef.isLocked()) {
			window.layout();
			window.pack();

			window.setPosition((getStage().getWidth() - window.getWidth()) / 2, (getStage().getHeight() - window.getHeight()) / 2);
			title.setPosition((getStage().getWidth() - title.getWidth()) / 2, window.getY() + window.getHeight() - 20);

			closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2,
					window.getY() + window.getHeight() - closeImg.getHeight() / 2);

			// Clears any password left from an earlier table.
			passwordTextField.setText("");
			setVisible(true);
		} else {
			// Unlocked tables skip the popup, and the join event is queued on the thread that
			// called `show`.
			fireJoinTable();
		}
	}

	final void fireJoinTable() {
		// Unlocked tables send an empty immutable map; only locked tables get a mutable map
		// carrying the field text under "rp".
		Map<String, String> params = Collections.emptyMap();

		// locked tables need the entered password
		if (tableRef.isLocked()) {
			params = new HashMap<String, String>();
			params.put("rp", passwordTextField.getText());
		}

		try {
			eventQueue.putEvent(new TableJoinEvent(tableRef, params));
		} catch (InterruptedException e) {
			// Restores the interrupt flag so the executor thread can see it; the join event is not
			// queued in this case.
			Thread.currentThread().interrupt();
		}
	}

	@Override
	public void hide() {
		// The cast holds because `onEnter` always creates the field as an `AdjustableTextField`.
		tableRef = null;
		setVisible(false);

		((AdjustableTextField) passwordTextField).doReset();
	}

}
