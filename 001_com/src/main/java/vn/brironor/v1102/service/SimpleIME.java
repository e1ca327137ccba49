/*
 * Provides a soft keyboard as an input method. The system calls onCreateInputView to build a
 * KeyboardView from the qwerty layout. Each key tap then reaches onKey, which plays a click sound
 * and then deletes, toggles shift, sends Enter or commits a character to the focused field.
 */
package vn.brironor.v1102.service;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputConnection;

import vn.brironor.royal.R;

public class SimpleIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener {
	private boolean shifted = false;
	private KeyboardView keyboardView;
	private Keyboard keyboard;

	@Override
	public View onCreateInputView() {
		// onKey uses keyboard and keyboardView, so it relies on this having run first; every call
		// replaces both with new objects.
		keyboardView = (KeyboardView) getLayoutInflater().inflate(R.layout.keyboard, null);
		keyboard = new Keyboard(this, R.xml.qwerty);
		keyboardView.setKeyboard(keyboard);
		keyboardView.setOnKeyboardActionListener(this);
		return keyboardView;
	}

	@Override
	public void onPress(int primaryCode) {
	}

	@Override
	public void onRelease(int primaryCode) {
	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {

		InputConnection ic = getCurrentInputConnection();
		playKeySound(primaryCode);

		switch (primaryCode) {
		case Keyboard.KEYCODE_DELETE:
			// Removes one character before the cursor and none after it.
			ic.deleteSurroundingText(1, 0);
			break;
		case Keyboard.KEYCODE_SHIFT:
			// Shift is a toggle, not one-shot: it stays on for later letters until pressed again,
			// and invalidateAllKeys redraws the key labels in the new case.
			shifted = !shifted;
			keyboard.setShifted(shifted);
			keyboardView.invalidateAllKeys();
			break;
		case Keyboard.KEYCODE_DONE:
			ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
			break;
		default:
			// Any other code is taken as a character; only letters are upper-cased, so a shifted
			// '1' stays '1'.
			char code = (char) primaryCode;
			if (Character.isLetter(code) && shifted) {
				code = Character.toUpperCase(code);
			}
			ic.commitText(String.valueOf(code), 1);
		}
	}

	@Override
	public void onText(CharSequence text) {
	}

	@Override
	public void swipeLeft() {
	}

	@Override
	public void swipeRight() {
	}

	@Override
	public void swipeDown() {
	}

	@Override
	public void swipeUp() {
	}

	private void playKeySound(int primaryCode) {
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		switch (primaryCode) {
		case Keyboard.KEYCODE_DELETE:
			audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_DELETE);
			break;
		case Keyboard.KEYCODE_DONE:
		case '\n':
			audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_RETURN);
			break;
		case ' ':
			audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_SPACEBAR);
			break;
		default:
			audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
			break;
		}
	}
}
