/*
 * Initializes Parse when the app process starts, makes GameActivity the default screen opened by
 * pushes, and saves this device's installation record in the background.
 */
package vn.brironor.v1102.app;

import android.app.Application;

import com.parse.Parse;
import com.parse.ParseInstallation;
import com.parse.PushService;

import vn.brironor.royal.GameActivity;

public class AppController extends Application {
	public static final String TAG = AppController.class.getSimpleName();

	@Override
	public void onCreate() {
		super.onCreate();
		Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY");
		PushService.setDefaultPushCallback(this, GameActivity.class);
		ParseInstallation.getCurrentInstallation().saveInBackground();
	}

}
