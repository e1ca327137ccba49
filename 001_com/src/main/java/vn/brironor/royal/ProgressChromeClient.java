/*
 * Forwards each WebView page-load progress change to the given Activity's setProgress, multiplied
 * by 1000.
 */
package vn.brironor.royal;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient{
	final Activity activity;
	final WebViewActivity webActivity;
	
	ProgressChromeClient(WebViewActivity webActivity, Activity activity){
		this.webActivity = webActivity;
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.setProgress(newProgress * 1000);
    }
}
