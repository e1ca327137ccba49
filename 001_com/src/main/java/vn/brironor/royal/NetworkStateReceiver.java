/*
 * Reacts to network broadcasts for the activity. When the network type differs from the one stored
 * in activity.counter, it shows a toast naming wifi, mobile or no connection, stores the new type
 * and posts a change event. It then runs three independent status checks, each of which may post
 * its own event, so one broadcast can post several.
 */
package vn.brironor.royal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.belrotro.vgs.client.api.AndroidNetworkState;

class NetworkStateReceiver extends BroadcastReceiver {
	final GameActivity activity;

	NetworkStateReceiver(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(final Context aContext, final Intent aIntent) {
		// Stays empty for a network type that is none of the three known ones.
		String message = "";
		int curTMpState = NetworkUtil.getNetworkType(aContext);
		if (curTMpState != this.activity.counter) {
			if (curTMpState == AndroidNetworkState.WIFI.getValue()) {
				message = "Bạn đang sử dụng wifi";
			} else if (curTMpState == AndroidNetworkState.MOBILE_NETWORK.getValue()) {
				message = "Bạn đang sử dụng mạng mobile";
			} else if (curTMpState == AndroidNetworkState.NOT_ONLINE.getValue()) {
				message = "Không có kết nối mạng";

			}
			Toast.makeText(aContext, message, Toast.LENGTH_SHORT).show();
			this.activity.counter = curTMpState;
			this.activity.postNetworkEvent(AndroidNetworkState.CHANGE_NETWORK.getValue());
		}

		if (!NetworkUtil.isOnline(aContext)) {
			this.activity.postNetworkEvent(AndroidNetworkState.NOT_ONLINE.getValue());
		}
		if (!NetworkUtil.isConnecting(aContext)) {
			this.activity.postNetworkEvent(AndroidNetworkState.CONNECTING.getValue());
		}
		if (!NetworkUtil.isLost(aContext)) {
			this.activity.postNetworkEvent(AndroidNetworkState.ISLOST.getValue());
		}
	}
}
