/*
 * Text field that shows its construction text as a prompt and hands itself to an on-screen
 * KeyBoardGroup when clicked. It calls adjust when it gains keyboard focus and reset when it loses
 * it. The adjusted flag makes both calls idempotent, so subclasses overriding doAdjust and doReset
 * see each shift only once per focus change. getMessage strips the prompt so callers get only
 * typed text.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.graphics.ScreenHeightAdjustable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;

public class AdjustableTextField extends TextField implements ScreenHeightAdjustable {

	/**
	 * True between an adjust and the next reset; it swallows repeated focus events.
	 */
	private boolean adjusted;
	private float adjustedValue;
	private float defaultValue;
	
	private final FocusListener forcusListener = new FocusListener() {
		@Override
		public void keyboardFocusChanged(FocusEvent event, Actor actor, boolean focused) {
			if (focused) {
				adjust();
			} else {
				reset();
			}
		};
	};
	
	private final ClickListener clickListener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			// Passes the field's current stage, the field itself and its title to the keyboard
			// group.
			keyBoardGroup.show(getStage(), AdjustableTextField.this, getTitle());
		};
	};

	private final ScreenInfo screenInfo;
	private final OnscreenKeyboardHeightValue onscreenKeyboardHeightValue;
	private String title;
	private final String prompt;
	public AdjustableTextField(String text, String title, TextFieldStyle style, ScreenInfo screenInfo,
			OnscreenKeyboardHeightValue onscreenKeyboardHeightValue, AssetManager assetManager) {
		super(text, style);
		this.prompt = text;
		this.screenInfo = screenInfo;
		this.title = title;
		setAlignment(Align.center);
		this.onscreenKeyboardHeightValue = onscreenKeyboardHeightValue;
		addListener(forcusListener);
		addListener(clickListener);
		// Each field builds its own KeyBoardGroup. It is assigned here, before any click can reach
		// clickListener.
		keyBoardGroup = new KeyBoardGroup(screenInfo, assetManager);
	}
	
	
	public String getTitle() {
		return title;
	}

	/**
	 * The typed text: empty while the field still shows the text it was made with (its prompt).
	 */
	public String getMessage() {
		// Example: a field made with "Name" that still shows "Name" returns an empty string, and
		// so does a field where the user typed "Name" exactly.
		return getText().equals(prompt) ? "" : getText();
	}

	public void setMessage(String message) {
		setText(message);
	}

	protected OnscreenKeyboardHeightValue getOnscreenKeyboardHeightValue() {
		return onscreenKeyboardHeightValue;
	}

	public boolean isFocus() {
		Stage stage = getStage();
		return stage != null && stage.getKeyboardFocus() == this;
	}

	/**
	 * Gives this field the keyboard focus of its stage, or takes it away.
	 */
	public void setFocus(boolean focus) {
		if (focus) {
			// getStage() is null until the field is added to a stage, so the field must be on a
			// stage before this is called.
			getStage().setKeyboardFocus(this);
		} else {
			getStage().unfocus(this);
		}
	}

	@Override
	public void adjust() {
		if (!adjusted) {
			doAdjust();
			adjusted = true;
		}
	}

	protected void doAdjust() {
	}

	@Override
	public void reset() {
		if (adjusted) {
			doReset();
			adjusted = false;
		}
	}

	public float getAdjustedValue() {
		return adjustedValue;
	}

	public void setAdjustedValue(float adjustedValue) {
		this.adjustedValue = adjustedValue;
	}

	public float getDefaultValue() {
		return defaultValue;
	}
	
	public void doReset() {
	}
	KeyBoardGroup keyBoardGroup ;
}
