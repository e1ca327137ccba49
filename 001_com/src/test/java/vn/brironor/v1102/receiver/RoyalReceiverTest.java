package vn.brironor.v1102.receiver;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RoyalReceiverTest {

	@Test
	public void anOpenedPushShowsItsData() {
		Intent intent = new Intent("com.parse.push.intent.OPEN").putExtra("com.parse.Data", "{\"data\":\"Tặng 1000 xu\"}");

		new RoyalReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);

		assertEquals("Tặng 1000 xu", ShadowToast.getTextOfLatestToast());
	}
}
