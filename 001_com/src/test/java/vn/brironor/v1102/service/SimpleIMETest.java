/*
 * Checks that SimpleIME types, shifts and deletes through the input connection it is given, with
 * Bound supplying a connection to a plain EditText.
 */
package vn.brironor.v1102.service;

import static org.junit.Assert.assertEquals;

import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimpleIMETest {
	/**
	 * This is static because Robolectric creates Bound through its no-argument constructor, so the
	 * field cannot be passed in; it is read on every getCurrentInputConnection call.
	 */
	static EditText field;

	/** The input method bound to a text field, as the system binds it. */
	public static class Bound extends SimpleIME {
		@Override
		public InputConnection getCurrentInputConnection() {
			return field.onCreateInputConnection(new EditorInfo());
		}
	}

	@Test
	public void typesDeletesAndShiftStaysOnUntilPressedAgain() {
		SimpleIME ime = Robolectric.buildService(Bound.class).create().get();
		field = new EditText(ime);
		ime.onCreateInputView();
		ime.onKey('a', null);
		ime.onKey(Keyboard.KEYCODE_SHIFT, null);
		ime.onKey('b', null);
		ime.onKey('1', null);
		ime.onKey('c', null);
		ime.onKey(Keyboard.KEYCODE_SHIFT, null);
		ime.onKey('d', null);
		ime.onKey(Keyboard.KEYCODE_DELETE, null);
		// Traced: a, then shift on, b becomes B, 1 has no case, c is still shifted to C, shift
		// off, d, and delete removes d, leaving "aB1C".
		assertEquals("aB1C", field.getText().toString());
	}
}
