/*
 * Handles a tapped Parse push by recording an app-open event and showing the push's data string as
 * a short toast.
 */
package vn.brironor.v1102.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.parse.ParseAnalytics;
import com.parse.ParsePushBroadcastReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class RoyalReceiver extends ParsePushBroadcastReceiver {

	@Override
	protected void onPushOpen(Context context, Intent intent) {
		ParseAnalytics.trackAppOpenedInBackground(intent);

		// Stays empty if the JSON in the extra is malformed or has no data key, so the toast is
		// then blank.
		String data = "";
		try {
			JSONObject pushData = new JSONObject(intent.getStringExtra("com.parse.Data"));
			data = pushData.getString("data");
		} catch (JSONException e) {
			Log.v("com.parse.ParsePushReceiver", "Unexpected JSONException when receiving push data: ", e);
		}
		Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
	}

}
