/*
 * Shows a popup for changing the phone number: one text field and a confirm button inside a
 * centred window, with a full-stage backdrop, a title and a close icon laid over it. Confirming
 * sends the typed number through the command sender and closes the popup. An empty field only
 * raises a toast and leaves the popup open. show(Stage) sizes and positions every part from the
 * stage size and attaches the group. doHide resets the field and, if the group was attached,
 * detaches it and lowers the on-screen keyboard. The field's text at its last click is also kept
 * in a static field shared by all instances.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.api.ConfigurationManager;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

public class PopupChangeMobileGroup extends Table implements Hidable {

	/**
	 * The phone-number input; its value is read when the button is clicked, and it is reset on
	 * every doHide.
	 */
	AdjustableTextField serialText;
	
	private Window window;
	
	private Label title;
	
	private Image bg;
	
	/**
	 * Written on every click of the field, so it holds the text present at that click, not what
	 * was typed afterwards; being static, all instances write the same variable.
	 */
	public static String mobileText;

	Image closeImg;
	
	public PopupChangeMobileGroup(final ScreenInfo screenInfo, AssetManager assetManager,
			BitmapFont bitmapFont, final CommonCommandSender commandSender) {

		final TextFieldStyle textFieldStyle = CommonStyles
				.getCommonTextFieldStyle(assetManager, screenInfo, bitmapFont,
						Color.WHITE);

		// The keyboard height comes from the global configuration. When none is registered, an
		// anonymous value reporting a height of 50 is used instead, so the text field is never
		// given null.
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
		
		serialText = new AdjustableTextField("Số điện thoại",
				"Nhập SDT:", textFieldStyle,
				screenInfo, onscreenKeyboardHeightValueNN, assetManager);
				
		// Opens the on-screen keyboard on tap; the second listener on the same field records the
		// text.
		serialText.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Gdx.input.setOnscreenKeyboardVisible(true);
			}
		});
		
		serialText.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				mobileText = serialText.getText();
			}
		});

		final Button botton = CommonStyles.getGreenButton(assetManager,
				screenInfo, "Đổi điện thoại");

		botton.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Only an empty string is rejected; any other content, including spaces, is sent
				// as typed.
				if (serialText.getText().isEmpty()) {
					ToastMessagePopup.instance()
							.show("Số điện thoại không được bỏ trống!",
									PopupChangeMobileGroup.this.getStage());
				} else {
					// The popup closes right after the send call, without waiting for any reply.
					commandSender.changeMobile(serialText.getText());
					PopupChangeMobileGroup.this.doHide();
				}
			}
		});

		final WindowStyle wStyle = new WindowStyle();
		wStyle.background = CommonStyles.getPopupBackground(assetManager,
				screenInfo);
		wStyle.titleFont = bitmapFont;
		window = new Window("", wStyle);

		title = CommonStyles.getLabel("Đổi số điện thoại",
				CommonStyles.getLargeFont(assetManager), Color.valueOf("e9c302"));
		
		final Table table = new Table();
		// The field cell is 134 by 20 with 5 units above it. The outer table stacks it over the
		// 140 by 29 button with a 10-unit gap, and the window centres that stack.
		table.add(serialText).width(134).height(20).padTop(5);

		final Table windowTable = new Table();
		windowTable.top();
		windowTable.add(table).height(42).width(134);
		windowTable.row();
		windowTable.add(botton).height(29).width(140).padTop(10);

		window.add(windowTable).expand().center();
		
		serialText.setAdjustedValue(88f);
		
		// Stretched to the stage in show; tapping it closes the popup the same way the close icon
		// does.
		bg = new Image(CommonTexture.instance().bgTrans);
		bg.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				PopupChangeMobileGroup.this.doHide();
			}
		});

		closeImg = new Image(CommonTexture.instance().closeIcon);
		closeImg.setSize(18.5f,18.5f);
		closeImg.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				PopupChangeMobileGroup.this.doHide();
			}
			
		});
		
		this.addActor(bg);
		this.addActor(window);
		this.addActor(title);
		this.addActor(closeImg);
	}

	/**
	 * On a 480x320 stage, the 200x120 window sits at (140, 100) and the close icon is centred on
	 * its top-right corner at about (330.75, 210.75). The title is centred by its current width,
	 * 20 units below the window's top.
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
	 * Raises the close icon and title on every hit test, and turns a touch on the bare window into
	 * a touch on the title, so the window's own listeners never get it.
	 */
	@Override
	public Actor hit(float x, float y, boolean touchable){
		Actor hit = super.hit(x, y, touchable);
		closeImg.toFront();
		title.toFront();
		return hit instanceof Window ? title : hit;
	}
	
	/**
	 * The field is reset even when the group is not attached. The keyboard is lowered, and true is
	 * returned, only when removal actually happened.
	 */
	@Override
	public boolean doHide() {
		boolean hidden = false;
		serialText.doReset();
		if(this.remove()){
			Gdx.input.setOnscreenKeyboardVisible(false);
			hidden = true;
		}
		
		return hidden;
	}

}
