package vn.brironor.v1102.service;

import static org.junit.Assert.assertEquals;

import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimpleIMETest {

	@Test
	public void typesTogglesShiftAndDeletes() throws Exception {
		SimpleIME ime = Robolectric.buildService(SimpleIME.class).create().get();
		ime.onCreateInputView();
		EditText editText = new EditText(ime);
		// The connection an editor would have started with the input method.
		Field started = InputMethodService.class.getDeclaredField("mStartedInputConnection");
		started.setAccessible(true);
		started.set(ime, editText.onCreateInputConnection(new EditorInfo()));

		ime.onKey('a', null);
		ime.onKey(Keyboard.KEYCODE_SHIFT, null);
		ime.onKey('b', null);
		ime.onKey('1', null);
		assertEquals("aB1", editText.getText().toString());

		ime.onKey(Keyboard.KEYCODE_DELETE, null);
		ime.onKey(Keyboard.KEYCODE_SHIFT, null);
		ime.onKey('c', null);
		assertEquals("aBc", editText.getText().toString());
	}
}
