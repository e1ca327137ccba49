/*
 * Shows a popup for changing the password: fields for the old and new password stacked above a
 * confirm button in a centred window, plus a full-stage backdrop, a title and a close icon.
 * Tapping a field raises the on-screen keyboard, and pressing Enter in it lowers it; a long press
 * on the new-password field resets that field. The button checks the old field first and then the
 * new one, showing a toast for the first empty one. Otherwise it sends both values through the
 * command sender and closes. show(Stage) lays everything out against the stage and attaches the
 * group, and doHide resets both fields before detaching it.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.Gdx;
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
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.api.ConfigurationManager;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

/**
 * A plain Group, so its children are placed only by the explicit sizes and positions set in show.
 */
public class PopupChangePassGroup extends Group implements Hidable {

	/**
	 * Holds the old password; its text is sent as changePass's first argument.
	 */
	AdjustableTextField serialText;

	/**
	 * Holds the new password; its text is sent as the second argument.
	 */
	AdjustableTextField pinText;

	private Window window;

	private Label title;
	
	private Image bg;
	
	Image closeImg;
	
	public PopupChangePassGroup(final ScreenInfo screenInfo, AssetManager assetManager,
			BitmapFont bitmapFont, final CommonCommandSender commandSender) {

		final TextFieldStyle textFieldStyle = CommonStyles
				.getCommonTextFieldStyle(assetManager, screenInfo, bitmapFont,
						Color.WHITE);

		// The keyboard height is read from the global configuration. If none is registered, an
		// anonymous value reporting 50 is used, so both fields always receive a non-null value.
		final OnscreenKeyboardHeightValue onscreenKeyboardHeightValue = (OnscreenKeyboardHeightValue) ConfigurationManager
				.getInstance().getConfiguration()
				.get(OnscreenKeyboardHeightValue.class);
		final OnscreenKeyboardHeightValue onscreenKeyboardHeightValueNN = onscreenKeyboardHeightValue == null ?
				new OnscreenKeyboardHeightValue() {
					
					@Override
					public int getOnscreenKeyboardHeight() {
						return 50;
					}
				} : onscreenKeyboardHeightValue;
		
		final LabelStyle labelStyle = new LabelStyle();		
		labelStyle.font = bitmapFont;
		labelStyle.fontColor = Color.WHITE;
		
		serialText = new AdjustableTextField("Mật khẩu cũ",
				"Nhập mật khẩu cũ:", textFieldStyle,
				screenInfo, onscreenKeyboardHeightValueNN, assetManager);
		pinText = new AdjustableTextField("Mật khẩu mới",
				"Nhập mật khẩu mới:", textFieldStyle,
				screenInfo, onscreenKeyboardHeightValueNN, assetManager);
				
		serialText.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Gdx.input.setOnscreenKeyboardVisible(true);
			}
		});

		// Returning false leaves the Enter event unmarked as handled, so it keeps propagating
		// normally after the keyboard is hidden.
		serialText.addListener(new InputListener() {
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				if (keycode == Input.Keys.ENTER) {
					Gdx.input.setOnscreenKeyboardVisible(false);
				}
				return false;
			}
		});

		pinText.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Gdx.input.setOnscreenKeyboardVisible(true);
			}
		});

		// Same Enter handling as the old-password field, so either field can dismiss the keyboard.
		pinText.addListener(new InputListener() {
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				if (keycode == Input.Keys.ENTER) {
					Gdx.input.setOnscreenKeyboardVisible(false);
				}
				return false;
			}
		});

		final Button botton = CommonStyles.getBrownButton(assetManager,
				screenInfo, "Đổi mật khẩu");

		botton.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The old field is checked before the new one, so a click shows at most one toast;
				// only empty strings are rejected.
				if (serialText.getText().isEmpty()) {
					ToastMessagePopup.instance()
							.show("Mật khẩu cũ không được bỏ trống!",
									PopupChangePassGroup.this.getStage());
				} else if (pinText.getText().isEmpty()) {
					ToastMessagePopup.instance()
							.show("Mật khẩu mới không được bỏ trống!",
									PopupChangePassGroup.this.getStage());
				} else {
					// Both values are sent as typed, and the popup then closes without waiting for
					// a reply.
					commandSender.changePass(serialText.getText(),
							pinText.getText());
					PopupChangePassGroup.this.doHide();
				}
			}
		});

		// The arguments are a tap half-square of 10, a tap interval of 5 s, a long-press delay of
		// 0.5 s and a fling delay of 2 s. A press held half a second resets the new-password
		// field, and returning true reports the gesture as handled.
		pinText.addListener(new ActorGestureListener(10,5,0.5f,2) {
			@Override
			public boolean longPress(Actor actor, float x, float y) {
				pinText.doReset();
				return true;
			}
		});

		final WindowStyle wStyle = new WindowStyle();
		wStyle.background = CommonStyles.getPopupBackground(assetManager,
				screenInfo);
		wStyle.titleFont = bitmapFont;
		window = new Window("", wStyle);

		title = CommonStyles.getLabel("Đổi mật khẩu",
				CommonStyles.getLargeFont(assetManager), Color.valueOf("e9c302"));
		
		// Both fields are 134 by 20, with the second 5 units below the first. This table then goes
		// into a 134 by 42 cell above the 140 by 29 button.
		final Table table = new Table();
		table.add(serialText).width(134).height(20);
		table.row();
		table.add(pinText).width(134).height(20).padTop(5);

		final Table windowTable = new Table();
		windowTable.top();
		windowTable.add(table).height(42).width(134);
		windowTable.row();
		windowTable.add(botton).height(29).width(140).padTop(10);

		window.add(windowTable).expand().center();
		
		pinText.setAdjustedValue(68f);
		serialText.setAdjustedValue(88f);
		
		// Covers the stage once show runs; tapping outside the window closes the popup.
		bg = new Image(CommonTexture.instance().bgTrans);
		bg.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				PopupChangePassGroup.this.doHide();
			}
		});
		
		closeImg = new Image(CommonTexture.instance().closeIcon);
		closeImg.setSize(18.5f,18.5f);
		closeImg.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				PopupChangePassGroup.this.doHide();
			}
			
		});
		
		this.addActor(bg);
		this.addActor(window);
		this.addActor(title);
		this.addActor(closeImg);
	}

	/**
	 * On a 480x320 stage, the 200x120 window is centred at (140, 100), and the close icon
	 * straddles its top-right corner at about (330.75, 210.75).
	 */
	public void show(Stage stage) {

		bg.setSize(stage.getWidth(), stage.getHeight());
		bg.setPosition(0f, 0f);
		
		window.setSize(200f, 120f);
		window.setPosition((stage.getWidth() - window.getWidth()) / 2f,
				(stage.getHeight() - window.getHeight()) / 2f);
		
		closeImg.setPosition(window.getX()+window.getWidth()-closeImg.getWidth()/2f, window.getY() + window.getHeight()-closeImg.getHeight()/2f);
		
		title.setPosition((stage.getWidth()-title.getWidth())/2f, window.getY() + window.getHeight()-20f);
		
		stage.addActor(this);
	}
	
	/**
	 * Keeps the close icon and title drawn over the window, and reroutes touches on the bare
	 * window to the title so the window's own listeners ignore them.
	 */
	@Override
	public Actor hit(float x, float y, boolean touchable){
		Actor hit = super.hit(x, y, touchable);
		closeImg.toFront();
		title.toFront();
		return hit instanceof Window ? title : hit;
	}
	
	/**
	 * Both fields are reset whether or not the group was attached. The keyboard is lowered, and
	 * true is returned, only when removal actually detached the group.
	 */
	@Override
	public boolean doHide() {
		boolean hidden = false;
		pinText.doReset();
		serialText.doReset();
		if(this.remove()){
			Gdx.input.setOnscreenKeyboardVisible(false);
			hidden = true;
		}
		return hidden;
	}

}
