/*
 * Launches WebViewActivity with a "url" extra through the full lifecycle. It then checks that the
 * page is requested, that JavaScript is on, and that the home button finishes the activity.
 */
package vn.brironor.royal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

	@Test
	public void opensTheGivenPageAndTheHomeButtonFinishes() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", "http://127.0.0.1:8080/event");
		WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

		WebView webView = (WebView) activity.findViewById(R.id.webView);
		// Under Robolectric the shadow only records the URL given to loadUrl; no page is fetched,
		// so nothing needs to listen on that port.
		assertEquals("http://127.0.0.1:8080/event", shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());

		activity.findViewById(R.id.homeButton).performClick();
		assertTrue(activity.isFinishing());
	}
}
