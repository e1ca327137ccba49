/*
 * Checks how RoyalReceiver turns an opened push's JSON payload into a toast, first through a real
 * broadcast, then by calling onReceive directly.
 */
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
	public void anOpenedPushShowsItsDataAndAnUnreadableOneShowsNothing() {
		Intent push = new Intent("com.parse.push.intent.OPEN").putExtra("com.parse.Data", "{\"data\":\"Nạp thẻ x2 hôm nay\"}");
		RuntimeEnvironment.getApplication().sendBroadcast(push);
		// Delivery of the broadcast is posted to the main looper, so the looper has to be idled
		// before the toast exists.
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertEquals("Nạp thẻ x2 hôm nay", ShadowToast.getTextOfLatestToast());

		// A payload without a "data" key must leave the latest toast text empty.
		new RoyalReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent("com.parse.push.intent.OPEN").putExtra("com.parse.Data", "{}"));
		assertEquals("", ShadowToast.getTextOfLatestToast());
	}
}
