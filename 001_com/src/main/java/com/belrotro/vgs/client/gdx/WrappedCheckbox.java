/*
 * Checkbox that carries an arbitrary value fixed at construction, so a listener can read which
 * option was checked.
 */
package com.belrotro.vgs.client.gdx;

import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox.CheckBoxStyle;

public class WrappedCheckbox extends CheckBox {
	private final Object value;

	public WrappedCheckbox(String text, CheckBoxStyle style, Object value) {
		super(text, style);
		this.value = value;
	}

	public Object getValue() {
		return value;
	}

}
