/*
 * Home button handler for WebViewActivity: runs its back behaviour, then finish, so the web screen
 * closes either way.
 */
package vn.brironor.royal;

import android.view.View;

class BackButtonListener implements View.OnClickListener {    
	final WebViewActivity webActivity;
    BackButtonListener(WebViewActivity activity){
        webActivity = activity;
     }
    @Override
    public void onClick(View view) {            
    	webActivity.onBackPressed();
    	webActivity.finish();
   }
}
