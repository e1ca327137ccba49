/*
 * Checks three platform calls on GameActivity under Robolectric: a lost network posts events to
 * its eventQueue and shows a toast, sign-in reaches its callback, and the hotline call starts the
 * dialer.
 */
package vn.brironor.royal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.belrotro.vgs.client.api.AndroidNetworkState;
import com.belrotro.vgs.client.core.event.server.AndroidNetworkEvent;
import com.belrotro.vgs.client.core.login.AccessToken;
import com.belrotro.vgs.client.core.login.Facebooklogininterface;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityPlatformTest {
	GameActivity activity;

	@Before
	public void setUp() {
		// get() returns the activity without running its lifecycle, so each test calls the methods
		// it needs directly.
		activity = Robolectric.buildActivity(GameActivity.class).get();
	}

	@Test
	public void aLostNetworkPostsTheNetworkEvents() {
		// The stored counter starts at the Wi-Fi value before the active network is removed.
		activity.counter = AndroidNetworkState.WIFI.getValue();
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(null);

		// The receiver is called directly with a connectivity broadcast instead of one sent
		// through the system.
		new NetworkStateReceiver(activity).onReceive(activity, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

		List types = new ArrayList();
		for (Object event : activity.eventQueue.takeEvents()) {
			types.add(((AndroidNetworkEvent) event).getType());
		}
		// All four events must be queued in exactly this order by the single onReceive call.
		assertEquals(java.util.Arrays.asList(AndroidNetworkState.CHANGE_NETWORK.getValue(), AndroidNetworkState.NOT_ONLINE.getValue(),
				AndroidNetworkState.CONNECTING.getValue(), AndroidNetworkState.ISLOST.getValue()), types);
		assertEquals("Không có kết nối mạng", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void facebookSignInReachesTheLoginCallback() {
		final AccessToken[] token = new AccessToken[1];
		activity.login(new Facebooklogininterface() {
			@Override
			public void onSuccess(AccessToken accessToken) {
				token[0] = accessToken;
			}

			@Override
			public void onCancel() {
			}

			@Override
			public void onExceptions(String err) {
			}
		});

		// Checked right after login returns, so onSuccess must already have run synchronously.
		assertNotNull(token[0]);
		assertEquals("Đăng nhập thành công...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theHotlineOpensTheDialer() {
		activity.call("19001234");

		// Robolectric records the started intent, and it is expected to be ACTION_DIAL with a tel:
		// URI built from the given number.
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:19001234", dial.getDataString());
	}
}
