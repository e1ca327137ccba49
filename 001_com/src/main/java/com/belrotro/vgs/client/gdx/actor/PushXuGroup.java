/*
 * Builds a form for giving gold to another account: a recipient field, an amount field tied to a
 * slider, a third text field whose text is sent as the password, and a send button beside a rules
 * button. The slider range comes from the player's balance, first in createSlierFromMoney and
 * later in setData. Each slider change rewrites the amount field as dot-grouped text. The send
 * handler reads the amount back from that text and sends it with the other two fields through the
 * command sender. It then shows a progress dialog and makes the button untouchable, and
 * disableButton reverses both and returns the slider to its minimum.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener.FocusEvent;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.ConfigurationManager;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class PushXuGroup extends Table {

	/**
	 * Shared by the name and amount click listeners and the slider touch listener. It is true
	 * after a click has focused the amount field, so repeated clicks there do not request focus
	 * again.
	 */
	boolean focus = false;
	AdjustableTextField nameText;
	AdjustableTextField passwordText;
	Button okBtn;
	AdjustableTextField betAmountText;
	private Button ruleBtn;
	Slider slider;
	private Slider.SliderStyle sliderStyle;
	/**
	 * Shown when a transfer is sent and dismissed in disableButton.
	 */
	private ProgressDialog progressDialog;

	public PushXuGroup(final ScreenInfo screenInfo, AssetManager assetManager, BitmapFont font, final CommonCommandSender sender, long money, final Toaster toaster, ProgressDialog pd) {
		progressDialog = pd;
		TextField.TextFieldStyle textFieldStyle = CommonStyles.getCommonTextFieldStyle(assetManager, screenInfo, font, Color.WHITE);
		OnscreenKeyboardHeightValue value = ConfigurationManager.getInstance().getConfiguration().get(OnscreenKeyboardHeightValue.class);
		// Fallback when no keyboard height is configured: the keyboard is assumed to cover two
		// thirds of the display area (480 of 720 units, for example), and setValue is ignored.
		if (value == null) {
			value = new OnscreenKeyboardHeightValue() {

				@Override
				public void setValue(int areaScreenHeight, int areaKeyboardHeight) {
				}

				@Override
				public int getOnscreenKeyboardHeight() {
					return screenInfo.getDisplayAreaHeight() * 2 / 3;
				}
			};
		}
		
		LabelStyle labelStyle = new LabelStyle();
		labelStyle.font = font;
		labelStyle.fontColor = Color.WHITE;
		
		Label nameLabel = new Label("Tài khoản nhận", labelStyle);
		nameLabel.setAlignment(Align.left);
		nameText = new AdjustableTextField("ID nhận", "Nhập tài khoản:", textFieldStyle, screenInfo, value, assetManager);
		
		Label rightLabel = new Label("Số Vàng tặng", labelStyle);
		rightLabel.setAlignment(Align.left);
		betAmountText = new AdjustableTextField("200000", "Nhập số vàng:", textFieldStyle, screenInfo, value, assetManager);
		
		
		// The style must be complete before createSlierFromMoney runs below, because the slider is
		// built with it.
		sliderStyle = new Slider.SliderStyle();

		Drawable fg = new TextureRegionDrawable(GamesTexture.instance().slide);
		fg.setMinHeight(15.5f);
		fg.setMinWidth(29);
		Drawable bg = CommonStyles.getProgressBarForegroundDrawable(assetManager, screenInfo);
		Drawable knobAfter = CommonStyles.getProgressBarBackgroundDrawable(assetManager, screenInfo);

		bg.setMinHeight(2f);
		knobAfter.setMinHeight(2f);

		sliderStyle.background = bg;
		sliderStyle.knob = fg;

		sliderStyle.knobAfter = knobAfter;

		Label contentLabel = new Label("Nội dung tặng", labelStyle);
		contentLabel.setAlignment(Align.left);
		passwordText = new AdjustableTextField("Tặng Vàng", "Nhập mật khẩu:", textFieldStyle, screenInfo, value, assetManager);
		
		// Also writes the slider's starting value, its minimum, into the amount field.
		slider = createSlierFromMoney(money);
		
		okBtn = CommonStyles.getBrownButton(assetManager, screenInfo, "Tặng xu");
		okBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// A maximum under 200000 occurs only when the balance, truncated to thousands, is
				// below 200000.
				if (slider.getMaxValue() < 200000) {
					toaster.showLongTimeText("Bạn không đủ số Vàng tối thiểu để chuyển.");
				} else if (okBtn.isDisabled()) {
					toaster.showLongTimeText("Vui lòng đọc quy định tặng Vàng.");
				} else {
					int moneyAmount = (int) slider.getValue();
					int amount;
					try {
						// The amount is read from the text, not from the slider, so a typed value
						// is sent as typed. The dots added by formatXu are stripped first, so
						// 1.184.000 becomes 1184000. Text that is not a number, or that is beyond
						// the int range, ends the handler with a toast.
						amount = Integer.parseInt(betAmountText.getText().replace(".", ""));
					} catch (Exception e) {
						toaster.showLongTimeText("Số Vàng tặng không hợp lệ");
						return;
					}
					String name = nameText.getText().toString();
					String pass = passwordText.getText().toString();
					sender.transferXu(name, amount, pass);
					// Together with the untouchable button, the loading dialog blocks a second
					// send until disableButton restores both.
					progressDialog.showLoading(getStage(), "");
					okBtn.setDisabled(false);
					
					okBtn.setTouchable(Touchable.disabled);
				}

			}
		});
		
		final PolicyXuGroup policyGroup = new PolicyXuGroup(screenInfo, assetManager, font);
		ruleBtn = CommonStyles.getBrownButton(assetManager, screenInfo, "Quy định");
		ruleBtn.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// A non-null parent means the rules panel is on the stage, so this button toggles
				// it.
				if (policyGroup.getParent() != null) {
					policyGroup.doHide();
				} else {
					policyGroup.show(getStage());
				}
			}
		});
				
		Table table2 = new Table();
		table2.add(okBtn).width(78).height(22f);
		table2.add(ruleBtn).width(78).height(22f).padLeft(5);
		
		Table table1 = new Table();
		// Three-column grid: labels go in the first column, each field spans the other two, and
		// the slider spans all three, shifted right to sit under the fields.
		table1.defaults().space(5);
		table1.top();
		
		table1.add(nameLabel).left();
		table1.add(nameText).width(140).height(18f).colspan(2);
		table1.row();
		
		table1.add(rightLabel).left();
		table1.add(betAmountText).width(140).height(18f).colspan(2);
		table1.row();
		
		table1.add(slider).width(155).colspan(3).left().padLeft(60f);
		table1.row();
		
		table1.add(contentLabel).left();
		table1.add(passwordText).width(140).height(18f).colspan(2);
		table1.row();
		
		table1.add(table2).colspan(3).padTop(7f).bottom();
		
		// Clears the placeholder text when the field gains focus and restores it when the field is
		// left empty. The on-screen keyboard is hidden on every loss of focus.
		passwordText.addListener(new FocusListener() {

			@Override
			public void keyboardFocusChanged(FocusEvent event, Actor actor, boolean focused) {
				if (focused) {
					if (passwordText.getText().equalsIgnoreCase("Chuyển Vàng")) {
						passwordText.setText("");
					}
				} else {
					if (passwordText.getText().equalsIgnoreCase("")) {
						passwordText.setText("Chuyển Vàng");
						Gdx.input.setOnscreenKeyboardVisible(false);
					} else {
						Gdx.input.setOnscreenKeyboardVisible(false);
					}
				}
			}

		});
		
		// Clicking the name field clears the shared flag and takes focus away from the amount
		// field, but only when that flag was set.
		nameText.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (focus) {
					focus = false;
					betAmountText.setFocus(false);
				}
			}

		});
		
		// Clicking the amount field sets the shared flag and focuses it.
		betAmountText.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!focus) {
					focus = true;
					betAmountText.setFocus(true);
				}
			}
			
		});
		
		// Keeps the amount field in step with every slider move, overwriting anything typed.
		slider.addListener(new ChangeListener(){

			@Override
			public void changed(ChangeEvent event, Actor actor) {
					betAmountText.setText(formatXu(slider.getValue()));
			}
			
		});
		
		slider.addListener(new InputListener() {
			// Also drops the amount field's focus and clears the shared flag. Without a ScrollPane
			// ancestor nothing changes, and returning false leaves the touch unclaimed.
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// hand scroll focus to the nearest enclosing ScrollPane
				Actor actor = event.getListenerActor();
				while ((actor = actor.getParent()) != null) {
					if (actor instanceof ScrollPane) {
						betAmountText.setFocus(false);
						focus = false;
						getStage().setScrollFocus(actor);
						break;
					}
				}
				return false;
			}

			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// clear keyboard focus when the touch ends outside the slider
				if (event.getTarget() != slider) {
					Stage stage = getStage();
					if (stage != null) stage.setKeyboardFocus(null);
				}
			}
		});
		
		
		// Wraps the form in a fixed 170 by 120 cell pinned to the top of this group with an 8 unit
		// gap.
		Table table0 = new Table();
		table0.add(table1).height(120).width(170);

		add(table0).expand().fill().top().padTop(8);
		setTouchable(Touchable.enabled);
	}
	
	/**
	 * Writes a whole number with dots between thousands, so 1184000 becomes 1.184.000.
	 * DecimalFormat rounds the float half-even to no fraction digits.
	 */
	final String formatXu(float textFieldString) {
		
		DecimalFormatSymbols p = new DecimalFormatSymbols();
		p.setDecimalSeparator(',');
		p.setGroupingSeparator('.');
		DecimalFormat formatter = new DecimalFormat("#,###,###", p);
		return formatter.format(textFieldString);
	}

	/**
	 * String concatenation turns a null id into the text null.
	 */
	public void setID(String playId) {
		nameText.setText("" + playId);
	}
	
	/**
	 * Counterpart of the send handler: dismisses the loading dialog, makes the button touchable
	 * again, and resets the slider and the amount text to the range minimum.
	 */
	public void disableButton() {
		progressDialog.dismiss();
		okBtn.setDisabled(false);
		okBtn.setTouchable(Touchable.enabled);
		
		slider.setValue(slider.getMinValue());
		betAmountText.setText(formatXu(slider.getValue()));
	}

	/**
	 * Maps the balance, truncated to thousands, to a range. Above 50000000 the range is 200000 to
	 * 50000000. From 250000 up to 50000000 it is 200000 to the balance minus 50000. Between 200000
	 * and 250000 it is 0 to 200000. Below 200000 it is 0 to the balance. Exactly 200000 or
	 * 50000000 gives 200000 to that value.
	 */
	private Slider createSlierFromMoney(long money) {
		long right1 = formatBet((int) money);
		float moneyHaveVGS = 0;
		float right = 0;
		if (right1 > 50000000) {
			right = 50000000;
			moneyHaveVGS = 200000;
		} else if (right1 > 200000 && right1 < 50000000) {
			if (right1 < 250000) {
				right = 200000;
				moneyHaveVGS = 0;
			} else {
				right = right1 - 50000;
				moneyHaveVGS = 200000;
			}
		} else {
			if (right1 < 200000) {
				right = right1;
				moneyHaveVGS = 0;
			} else {
				right = right1;
				moneyHaveVGS = 200000;
			}
		}
		// The step is a fifth of the range, truncated to thousands. A balance of 1234567 gives a
		// range of 200000 to 1184000 and a step of 196000. An empty range gives 0, which is
		// replaced by 10 because a slider step must be positive.
		float count = formatBet((int) ((right - moneyHaveVGS) / 5));
		if (count <= 0) {
			count = 10;
		}
		// A new slider starts at its minimum, which is then shown in the amount field.
		Slider slider2 = new Slider(moneyHaveVGS, right, count, false, sliderStyle);
		slider2.setDisabled(false);
		slider2.setTouchable(Touchable.enabled);
		betAmountText.setText(formatXu(slider2.getValue()));
		return slider2;
	}
	/**
	 * Applies the same range rules as createSlierFromMoney to the existing slider, so its
	 * listeners stay attached. The value moves to the new minimum before the step changes, and
	 * then the amount text is rewritten.
	 */
	public void setData(long money) {
		float left = 200000;
		long right1 = formatBet((int) money);
		float right = right1;
		float moneyHaveVGS = 0;
		if (right1 > 50000000) {
			right = 50000000;
		} else if (right1 > 200000 && right1 < 50000000) {
			if (right1 < 250000) {
				right = 200000;
				left = 0;
			} else {
				right = (float) (right1 - 50000);
			}
		} else {
			if (right1 < 200000) {
				right = right1;
				left = 0;
			}
		}
		moneyHaveVGS = formatBet((int) right1);
		float count = formatBet((int) ((right - left) / 5));
		if (count <= 0) {
			count = 10;
		}
		slider.setRange(left, right);
		slider.setValue(left);
		slider.setStepSize(count);
		betAmountText.setText(formatXu(slider.getValue()));
	}
	/**
	 * Truncates toward zero to whole thousands by integer division and appending three zeros. So
	 * 1234567 gives 1234000, 999 gives 0 and -1500 gives -1000.
	 */
	private static int formatBet(int balance) {
		return Integer.parseInt((balance / 1000) + "000");
	}

	/**
	 * Restores each of the three text fields through doReset.
	 */
	@Override
	public void reset() {
		betAmountText.doReset();
		passwordText.doReset();
		nameText.doReset();
	}
}
