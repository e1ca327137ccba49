/*
 * Builds a popup for writing a text message to the user named by setUsername and sending it
 * through the command sender. The constructor creates a full-screen backdrop, a text area with
 * placeholder text, a send button, a title and a close icon. show(Stage) lays these out, adds the
 * group to the stage, and keeps that stage for the send handler. Sending shows a wait dialog but
 * leaves the popup open; setStatus then dismisses that dialog, clears the text and hides the
 * popup. The backdrop and the close icon each restore the placeholder, drop the keyboard and hide
 * the popup.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.Gdx;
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
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener;
import com.belrotro.vgs.client.api.ConfigurationManager;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

public class PushMessageGroup extends Group implements Hidable {

	/**
	 * Stage from the last show call, where the send handler puts its wait dialog; show must
	 * therefore run before a send.
	 */
	public Stage stage;
	/**
	 * Recipient passed to sendMessage; it is null until setUsername is called.
	 */
	String username;
	private ProgressDialog progressDialog;
	
	private Image backgroundImg;
	TextArea contentText;
	private Window window;
	private Label title;
	private Image closeImg;

	public PushMessageGroup(final ScreenInfo screenInfo,
					AssetManager assetManager, BitmapFont bitmapFont,
					final CommonCommandSender commandSender, final Toaster toaster, final ProgressDialog progressDialog ) {

		this.progressDialog = progressDialog;
		
		final TextField.TextFieldStyle commonTextFieldStyle = CommonStyles
				.getCommonTextFieldStyle(assetManager, screenInfo, bitmapFont,
						Color.WHITE);
				
			OnscreenKeyboardHeightValue ketboardValue = (OnscreenKeyboardHeightValue) ConfigurationManager.getInstance()
				.getConfiguration().get(OnscreenKeyboardHeightValue.class);
		
		if (ketboardValue == null) {
				ketboardValue = new OnscreenKeyboardHeightValue() {
				@Override
				public int getOnscreenKeyboardHeight() {

					return (int) screenInfo.getOnscreenKeyboardScale();
				}
			};
		}
		
		backgroundImg = new Image(CommonTexture.instance().bgTrans);
		// The listener reads contentText only when clicked, and the constructor assigns it further
		// down, so it is set by then.
		backgroundImg.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				
				Gdx.input.setOnscreenKeyboardVisible(false);
				
				// Restoring the placeholder makes the next show start from it rather than from an
				// unsent draft.
				contentText.setText("Nội dung tin nhắn");		
				
				
				doHide();
							
			}
			
		});
		
				
		contentText = new TextArea("Nội dung tin nhắn",commonTextFieldStyle);
		
		Button sendBtn = CommonStyles.getBrownButton(assetManager, screenInfo, "Gửi");
		sendBtn.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {		
				
				// The text area's content is sent as it stands, and the popup stays open until
				// setStatus or a close action hides it.
				commandSender.sendMessage(username, contentText.getText());
				progressDialog.showLoading(stage, "Vui lòng đợi...");
				Gdx.input.setOnscreenKeyboardVisible(false);
				
				
			}
			
		});
		
		contentText.addListener(new FocusListener() {		
			public void keyboardFocusChanged(FocusEvent event, Actor actor,
					boolean focused) {
		
		
		// On focus the text turns white and the placeholder is cleared, comparing without regard
		// to case, while a typed draft is kept.
		if (focused) {

			commonTextFieldStyle.fontColor = Color.WHITE;

			if (contentText.getText().equalsIgnoreCase("Nội dung tin nhắn")) {
				contentText.setText("");
			}
 
		} else {
			// On blur the text turns gray in either case; an empty area also gets its placeholder
			// back.
			if (contentText.getText().equalsIgnoreCase("")) {
				commonTextFieldStyle.fontColor = Color.GRAY;
				contentText.setText("Nội dung tin nhắn");
			}
			else{
				commonTextFieldStyle.fontColor = Color.GRAY;	
			}
		}
		
		}
			});
		
		Drawable drawable = CommonStyles.getPopupBackground(assetManager,
				screenInfo);
		Window.WindowStyle style = new Window.WindowStyle();
		style.background = drawable;
		style.titleFont = bitmapFont;
		window = new Window("", style);

		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.fontColor = Color.WHITE;
		labelStyle.font = bitmapFont;

		title = CommonStyles.getLabel("Gửi tin nhắn",
				CommonStyles.getLargeFont(assetManager), Color.valueOf("e9c302"));

		Table bodyTable = new Table();
		bodyTable.defaults().space(10);
		// The text area is 180 wide (200 * 0.9) and 50 tall, and the button below it is 62 wide
		// and 22 tall, with 10 of spacing between cells.
		bodyTable.add(contentText).width(200 * 0.9f).height(50f)			
		.expand()
		.padTop(10);
		
		bodyTable.row();

		bodyTable.add(sendBtn).width(100 * 0.62f).height(22f);

		window.add(bodyTable)
							.expand().center();

		closeImg = new Image(CommonTexture.instance().closeIcon);
		closeImg.setSize(37f * 0.5f, 37f * 0.5f);

		closeImg.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {

				Gdx.input.setOnscreenKeyboardVisible(false);
				
				contentText.setText("Nội dung tin nhắn");		
				
				
				doHide();


			}
		});

		// The add order sets the draw order: backdrop, window, then title and close icon on top.
		addActor(backgroundImg);
		addActor(window);
		addActor(title);
		addActor(closeImg);


		window.setMovable(false);
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {

		Actor hitActor = super.hit(x, y, touchable);

		// keep the close icon and title above the window; hits on the window body go to the title
		closeImg.toFront();
		title.toFront();

		return (hitActor instanceof Window) ? title : hitActor;
	}
	
	public void setUsername(String name)
	{
		username = name;
	}

	public void show(Stage stage) {

		this.stage = stage;

		backgroundImg.setSize(stage.getWidth(),  stage.getHeight());

		// In a 480x320 stage the 200x120 window is centred at (140, 100).
		window.setSize(200 * 1f, 120 * 1f);

		window.setPosition((stage.getWidth() - window.getWidth()) / 2,
				(stage.getHeight() - window.getHeight()) / 2);

		// The close icon sits centred on the window's top-right corner, offset by half its
		// 18.5-pixel size.
		closeImg.setPosition(window.getX() + window.getWidth()
				- closeImg.getWidth() * 0.5f, window.getY()
				+ window.getHeight() - closeImg.getHeight() * 0.5f);

		// The title is centred horizontally, 22 below the window's top edge, so y is 198 in the
		// 480x320 case.
		title.setPosition((stage.getWidth() - title.getWidth()) / 2,
				window.getY() + window.getHeight() - 22);

		stage.addActor(this);
	}

	public void setStatus() {
		
		// This is the counterpart to the send handler: it dismisses the wait dialog that send
		// opened, then empties the text and hides.
		progressDialog.dismiss();
		contentText.setText("");
		doHide();
		
	}


	@Override
	public boolean doHide() {
		// Unlike the close actions, this does not touch the text, so whatever the area holds is
		// still there at the next show. The keyboard is hidden, and true returned, only when the
		// group was actually removed.
		boolean ret = false;

		if (this.remove()) {
			Gdx.input.setOnscreenKeyboardVisible(false);
			ret = true;
		} else {
			ret = false;
		}

		return ret;
	}

}
