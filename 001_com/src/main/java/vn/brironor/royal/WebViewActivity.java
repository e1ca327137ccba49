/*
 * Shows a web page in a window sized to 80% of the screen. The URL comes from the intent's "url"
 * extra, or a default address. JavaScript is on, progress and error handlers are set, and a home
 * button closes the screen.
 */
package vn.brironor.royal;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;

public class WebViewActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, otherwise Android throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_webview);
		WebView mWebView = (WebView) findViewById(R.id.webView);
		Button button = (Button) findViewById(R.id.homeButton);
		button.setOnClickListener(new BackButtonListener(this));
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebChromeClient(new ProgressChromeClient(this, this));
		String url = getIntent().getStringExtra("url");
		if(url == null) {
			url = "https://fanpage.example/game";
		}
		mWebView.setWebViewClient(new WebErrorClient(this, this));
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		mWebView.setScrollbarFadingEnabled(false);
		mWebView.loadUrl(url);

		WindowManager.LayoutParams params = new WindowManager.LayoutParams();

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		int width = metrics.widthPixels;
		int height = metrics.heightPixels;

		// E.g. a 1080 x 1920 display gives an 864 x 1536 window; the float product is truncated
		// toward zero by the int cast.
		params.width = (int) (width * 0.8f);
		params.height = (int) (height * 0.8f);

		getWindow().setAttributes(params);
	}
}
