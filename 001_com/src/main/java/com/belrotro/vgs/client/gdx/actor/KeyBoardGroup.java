/*
 * Provides a full-screen text-entry overlay. show() empties and focuses a text field, raises the
 * on-screen keyboard and attaches the group to a stage, and doHide() copies any non-blank text
 * into the caller's reference TextField before detaching. Every way out (background tap, done
 * button, cancel, close icon, Enter or Return) goes through doHide(), so the copy happens on
 * cancel too. The constructor builds the whole UI, so no separate init step is needed.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.Gdx;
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
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldListener;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener.FocusEvent;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.ConfigurationManager;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

public class KeyBoardGroup extends Group implements Hidable{

	private Image backgroundImg;
	private Window window;
	private Image closeImg;
	private Label title;
	private ProgressDialog progressDialog;
	private TextField reference;
	private OnscreenKeyboardHeightValue onscreenKeyboardHeightValue;
	public Stage stage;
	TextField contentText;
	private Button okBtn;

	public KeyBoardGroup(final ScreenInfo screenInfo, final AssetManager assetManager) {


		final TextFieldStyle textFieldStyle = CommonStyles.getTextFieldStyle(assetManager, screenInfo, CommonStyles.getMaxFont(assetManager), Color.WHITE);
		// Falls back to a zero keyboard height when the configuration has no entry, so the field
		// is never null.
		onscreenKeyboardHeightValue = ConfigurationManager.getInstance().getConfiguration().get(
				OnscreenKeyboardHeightValue.class);
		if (onscreenKeyboardHeightValue == null) {
			onscreenKeyboardHeightValue =  new OnscreenKeyboardHeightValue() {

				@Override
				public int getOnscreenKeyboardHeight() {

					return 0;
				}
			};
		}

		backgroundImg = new Image(CommonTexture.instance().bgTrans);
		backgroundImg.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				doHide();
			}
		});
		contentText = new TextField("", textFieldStyle);

		okBtn= CommonStyles.getGreenButton(assetManager,screenInfo,"Xong");
		Button cancelBtn = CommonStyles.getGreenButton(assetManager,screenInfo,"Huỷ");

		okBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				doHide();

			}
		});


		// Each tap on the field empties it, so tapping it again discards what was typed.
		contentText.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				contentText.setText("");
			}
		});

		cancelBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				doHide();
			}
		});

		// Manages a gray placeholder. Losing focus while the field is empty writes the placeholder
		// text, and gaining focus removes it only if the text still matches, ignoring case. The
		// color change is made on the style object passed to this field, which the field reads
		// when drawing.
		contentText.addListener(new FocusListener() {

			@Override
			public void keyboardFocusChanged(FocusEvent event, Actor actor, boolean focused) {

				if(focused){
					textFieldStyle.fontColor = Color.WHITE;
					if(contentText.getText().equalsIgnoreCase("Nội dung tin nhắn")){
						contentText.setText("");
					}
				}else{
					if(contentText.getText().equalsIgnoreCase("")){
						textFieldStyle.fontColor = Color.GRAY;
						contentText.setText("Nội dung tin nhắn");
					}else {
						textFieldStyle.fontColor = Color.GRAY;
					}

				}

			}
		});


		contentText.setFocusTraversal(false);
		contentText.setTextFieldListener(new TextFieldListener() {

			@Override
			public void keyTyped(TextField textField, char key) {

				// Both '\n' and '\r' are checked, so Enter closes the overlay whichever character
				// the platform delivers.
				if (key == '\n' || key =='\r') {

					doHide();
				}
			}
		});

		// window
		WindowStyle windowStyle = new WindowStyle();
		// The window uses the translucent texture as its background and is later sized to cover
		// the whole stage.
		windowStyle.background = new TextureRegionDrawable(CommonTexture.instance().bgTrans);
		windowStyle.titleFont = CommonStyles.getLargeFont(assetManager);

		window = new Window("", windowStyle);
		LabelStyle labelStyle = new LabelStyle();
		labelStyle.fontColor = Color.WHITE;
		labelStyle.font = CommonStyles.getLargeFont(assetManager);

		title = CommonStyles.getLabel("Gửi tin nhắn", CommonStyles.getLargeFont(assetManager), Color.WHITE);
		// content
		final Table table = new Table();

		table.top();

		// Title, field and done button share one row with 2-unit spacing and padding; expandX and
		// fillX give the field all the leftover width.
		table.defaults().space(2).pad(2);

		table.add(title);
		table.add(contentText).expandX().fillX().height(27.5f);
		table.add(okBtn).size(62, 27.5f).left().padLeft(2).padRight(5);

		contentText.setAlignment(Align.topLeft);

		window.top();
		window.add(table).expand().fill().top();

		// close image
		closeImg = new Image(CommonTexture.instance().closeIcon);
		closeImg.setSize(18.5f, 18.5f);
		closeImg.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				doHide();
			}
		});

		this.addActor(backgroundImg);
		this.addActor(window);
		window.setMovable(false);

	}

	/**
	 * Raises the title and done button on every hit test and redirects touches on the bare Window
	 * body to the title label, so the Window's listeners never see them; the background and inner
	 * widgets receive their touches as usual.
	 */
	@Override
	public Actor hit(float x, float y, boolean touchable) {

		Actor hitActor = super.hit(x, y, touchable);

		closeImg.toFront();
		title.toFront();
		okBtn.toFront();

		if (hitActor instanceof Window) {
			return title;
		}

		return hitActor;
	}

	/**
	 * The field is cleared before it gets focus, so the focus listener sees empty text that is not
	 * the placeholder and sets the font white. reference may be null, in which case nothing is
	 * copied back on hide.
	 */
	public void show(Stage currentStage, TextField reference, String title) {


		this.stage = currentStage;
		this.reference = reference;

		contentText.setText("");
		currentStage.setKeyboardFocus(contentText);
		contentText.getOnscreenKeyboard().show(true);

		backgroundImg.setSize(currentStage.getWidth(), currentStage.getHeight());
		window.setSize(currentStage.getWidth(), currentStage.getHeight());
		closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2, window.getY() + window.getHeight() - closeImg.getHeight() / 2);

		this.title.setText(title);

		currentStage.addActor(this);
	}

	/**
	 * Empties the field before hiding, so doHide() finds blank text and leaves the reference field
	 * as it was.
	 */
	public void setStatus() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		contentText.setText("");
		doHide();
	}

	/**
	 * Text that is blank after trimming, such as three spaces, is not copied. remove() returns
	 * true only while the group has a parent, so the keyboard is hidden and true returned once per
	 * show; a second call returns false, though non-blank text is copied again.
	 */
	@Override
	public boolean doHide() {

		boolean result = false;

		if (reference != null && !contentText.getText().trim().equalsIgnoreCase("")) {

			reference.setText(contentText.getText());
		}

		if (remove()) {

			Gdx.input.setOnscreenKeyboardVisible(false);

			result = true;
		}

		return result;
	}

	/**
	 * Returns the raw field text, which may be the placeholder if focus was lost while the field
	 * was empty.
	 */
	public String getData(){
		return contentText.getText();
	}

}
