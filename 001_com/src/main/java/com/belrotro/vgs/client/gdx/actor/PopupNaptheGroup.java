/*
 * Builds a modal popup where the user types a card PIN and serial and submits them through the
 * command sender, together with the card type given to the constructor. The constructor wires up
 * the two text fields, the submit button, a translucent full-screen backdrop, a close icon and a
 * title. show(Stage) then lays these out against the stage and adds the group to it. The stage
 * passed to show is kept in a field and also returned by getStage, so the submit handler and its
 * messages depend on show having run first. Submitting, tapping the backdrop or tapping the close
 * icon each end in doHide, which resets both fields and detaches the group.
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
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener;
import com.belrotro.vgs.client.api.ConfigurationManager;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.common.LoadingActor;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.api.util.StringUtil;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.core.billing.BillingService;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

public class PopupNaptheGroup extends Group implements Hidable {
	/**
	 * Set by show and read by getStage and the submit handler; it is null until the popup has been
	 * shown.
	 */
	Stage stage;
	AdjustableTextField serialText;
	AdjustableTextField pinText;
	private Window window;
	private Label title;
	private Table content;
	private Image bg;
	Image closeImg;
	public PopupNaptheGroup(final ScreenInfo screenInfo,
			AssetManager assetManager, final LoadingActor loadingActor,
			BitmapFont bitmapFont, final int type, String telecomName,
			final BillingService billingService,
			final ProgressDialog progressDialog, final CommonCommandSender commandSender) {

		// Both text fields share this one style object, so each focus listener's change to
		// fontColor recolours the PIN and serial fields together.
		final TextField.TextFieldStyle commonTextFieldStyle = CommonStyles
				.getCommonTextFieldStyle(assetManager, screenInfo, bitmapFont,
						Color.WHITE);

		// The keyboard height comes from the global configuration when one is registered;
		// otherwise the fallback below takes the screen's keyboard scale and truncates it to an
		// int, so 2.7 becomes 2.
		OnscreenKeyboardHeightValue value = (OnscreenKeyboardHeightValue) ConfigurationManager.getInstance()
				.getConfiguration().get(OnscreenKeyboardHeightValue.class);

		if (value == null) {
			value = new OnscreenKeyboardHeightValue() {
				@Override
				public int getOnscreenKeyboardHeight() {

					return (int) screenInfo.getOnscreenKeyboardScale() ;
				}
			};
		}

		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = bitmapFont;
		labelStyle.fontColor = Color.WHITE;

		// Each field starts out showing its placeholder text. The focus listeners and the submit
		// check compare against these exact strings, so all of them must change together.
		this.serialText = new AdjustableTextField("Số Serial", "Nhập Serial:",
				commonTextFieldStyle, screenInfo, value, assetManager);
		this.pinText = new AdjustableTextField("Mã thẻ cào", "Nhập mã thẻ:",
				commonTextFieldStyle, screenInfo, value, assetManager);

		serialText.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
			}
		});
		serialText.addListener(new FocusListener() {
			@Override
			public void keyboardFocusChanged(FocusEvent event, Actor actor,
					boolean focused) {

				// On focus the placeholder is cleared so typing starts from an empty field, while
				// text the user already typed is kept; the comparison ignores case.
				if (focused) {

					commonTextFieldStyle.fontColor = Color.WHITE;

					if (serialText.getText().equalsIgnoreCase("Số Serial")) {
						serialText.setText("");
					}

				} else {
					// On blur an empty field gets its placeholder back in gray, so a field never
					// stays blank after losing focus.
					if (serialText.getText().equalsIgnoreCase("")) {
						commonTextFieldStyle.fontColor = Color.GRAY;
						serialText.setText("Số Serial");
					}
				}

			}
		});
		pinText.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
			}
		});

		pinText.addListener(new FocusListener() {
			@Override
			public void keyboardFocusChanged(FocusEvent event, Actor actor,
					boolean focused) {

				// This is the same placeholder handling as the serial field, keyed on the PIN
				// placeholder.
				if (focused) {

					commonTextFieldStyle.fontColor = Color.WHITE;

					if (pinText.getText().equalsIgnoreCase("Mã thẻ cào")) {
						pinText.setText("");
					}

				} else {
					if (pinText.getText().equalsIgnoreCase("")) {
						commonTextFieldStyle.fontColor = Color.GRAY;
						pinText.setText("Mã thẻ cào");
					}
				}

			}
		});

		Button okBtn = CommonStyles.getBrownButton(assetManager, screenInfo,
				"Nạp Vàng");
		okBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				String pin = pinText.getText();

				String serial = serialText.getText();

				// The submit is rejected when either field is empty or still shows its
				// placeholder; the user only sees a short message and the popup stays open.
				if (StringUtil.isEmpty(pin) || StringUtil.isEmpty(serial)
						|| pin.equalsIgnoreCase("Mã thẻ cào")
						|| serial.equalsIgnoreCase("Số Serial")) {
					loadingActor.showLoading(getStage(),
							"Vui long nhập pin và serial.", 2);
					return;
				}

				// The wait dialog goes on the stage stored by show. This group never dismisses
				// that dialog itself; it just restores the placeholders, drops the keyboard and
				// hides.
				progressDialog.showLoading(stage, "Vui lòng đợi");

				commandSender.topupCard(pin, serial, type);

				serialText.setText("Số Serial");
				pinText.setText("Mã thẻ cào");
				Gdx.input.setOnscreenKeyboardVisible(false);
				doHide();

			}
		});

		pinText.addListener(new FocusListener() {
			@Override
			public void keyboardFocusChanged(FocusEvent event, Actor actor,
					boolean focused) {
			}

		});

		serialText.addListener(new FocusListener() {
			@Override
			public void keyboardFocusChanged(FocusEvent event, Actor actor,
					boolean focused) {
			}
		});

		serialText.addListener(new FocusListener() {
			@Override
			public void keyboardFocusChanged(FocusEvent event, Actor actor,
					boolean focused) {
			}
		});

		Drawable drawable = CommonStyles.getPopupBackground(assetManager,
				screenInfo);
		Window.WindowStyle style = new Window.WindowStyle();
		style.background = drawable;
		style.titleFont = bitmapFont;
		window = new Window("", style);

		title = CommonStyles.getLabel("Nạp thẻ " + telecomName,
				CommonStyles.getLargeFont(assetManager), Color.valueOf("e9c302"));

		Table bodyTable = new Table();
		// Each field is 134 wide and 20 tall with 5 below it, and content gives the table holding
		// them a height of 42.
		bodyTable.defaults().padBottom(5);

		bodyTable.add(pinText).width(134f).height(20f);
		bodyTable.row();

		bodyTable.add(serialText).width(134f).height(20f);

		content = new Table();
		content.top();
		content.add(bodyTable).height(42f).width(134f);

		Image tmp = new Image();
		content.row();
		content.add(okBtn).width(134f).height(29f).center()
						.expand().padTop(5);

		pinText.setAdjustedValue(68f);

		serialText.setAdjustedValue(88f);

		window.add(content).expand().center();

		// show sizes the backdrop to the whole stage, so a tap anywhere outside the window closes
		// the popup.
		bg = new Image(CommonTexture.instance().bgTrans);
		bg.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				doHide();
			}
		});
		closeImg = new Image(CommonTexture.instance().closeIcon);
		closeImg.setSize(37f * 0.5f, 37f * 0.5f);

		closeImg.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {

				// Unlike submit, closing sets both fields to empty text before hiding.
				serialText.setText("");
				pinText.setText("");
				doHide();
				Gdx.input.setOnscreenKeyboardVisible(false);

			}
		});

		// The order of addActor sets the draw order: backdrop first, then window, then title and
		// close icon on top.
		addActor(bg);
		addActor(window);
		window.setModal(true);
		window.setMovable(false);
		addActor(title);
		addActor(closeImg);
	}

	public void show(Stage stage) {

		this.stage = stage;

		bg.setSize(stage.getWidth(), stage.getHeight());
		bg.setPosition(0, 0);

		// With a 480x320 stage the 180x140 window is centred at (150, 90).
		window.setSize(180f, 140f);

		window.setPosition((stage.getWidth() - window.getWidth()) / 2,
				(stage.getHeight() - window.getHeight()) / 2);
		// The close icon is centred on the window's top-right corner by offsetting it by half its
		// own size; in the 480x320 case the 18.5-pixel icon lands at (320.75, 220.75).
		closeImg.setPosition(window.getX() + window.getWidth()
						- closeImg.getWidth() * 0.5f, window.getY()
						+ window.getHeight() - closeImg.getHeight() * 0.5f);

		// The title is centred horizontally, with its bottom 20 below the window's top edge, so y
		// is 210 in the 480x320 case.
		title.setPosition((stage.getWidth() - title.getWidth()) / 2,
				window.getY() + window.getHeight() - 20);

		stage.addActor(this);
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {

		// The hit is found before the children are reordered, so the new z-order only affects
		// later hit tests and drawing.
		Actor hitActor = super.hit(x, y, touchable);

		// keep the close icon and title above the window; hits on the window body go to the title
		closeImg.toFront();
		title.toFront();

		return (hitActor instanceof Window) ? title : hitActor;
	}

	@Override
	public Stage getStage() {

		return stage;
	}

	@Override
	public boolean doHide() {
		// The fields are reset even when the group was not on a stage. The keyboard is hidden, and
		// true returned, only when remove actually detached the group.
		boolean ret = false;
		
		this.pinText.doReset();
		this.serialText.doReset();

		if (this.remove()) {
			Gdx.input.setOnscreenKeyboardVisible(false);
			ret = true;
		} else {
			ret = false;
		}

		return ret;
	}

}
