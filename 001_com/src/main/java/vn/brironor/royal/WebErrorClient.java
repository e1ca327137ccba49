/*
 * WebView client that shows a short retry toast whenever a page load reports an error. The error
 * code, description and failing URL are ignored, and the view is left as it is.
 */
package vn.brironor.royal;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class WebErrorClient extends WebViewClient {
	final Activity activity;
	final WebViewActivity webActivity;
	
	WebErrorClient(WebViewActivity webActivity, Activity activity){
		this.webActivity = webActivity;
		this.activity = activity;
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Toast.makeText(activity, "Có lỗi khi hiện thị. Mời bạn thử lại! ", Toast.LENGTH_SHORT).show();       
    }
}
