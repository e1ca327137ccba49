/*
 * Answers questions about the active network through ConnectivityManager. getNetworkType maps the
 * network to an AndroidNetworkState value, and the three checks report whether it is connected,
 * connecting or present at all. Each call asks the system afresh; nothing is cached.
 */
package vn.brironor.royal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belrotro.vgs.client.api.AndroidNetworkState;

/**
 * Reads the device's active network for NetworkStateReceiver, which posts an event for each check
 * that answers false.
 */
class NetworkUtil {

	static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when the device has no active network; every caller checks for that before using
		// it.
		return manager.getActiveNetworkInfo();
	}

	/**
	 * The AndroidNetworkState value of the active network: WIFI, MOBILE_NETWORK, or NOT_ONLINE when
	 * none is connected.
	 */
	static int getNetworkType(Context context) {
		NetworkInfo info = activeNetwork(context);
		if (info == null || !info.isConnected()) {
			return AndroidNetworkState.NOT_ONLINE.getValue();
		}
		// Any connected network other than Wi-Fi, Ethernet for instance, counts as MOBILE_NETWORK.
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return AndroidNetworkState.WIFI.getValue();
		}
		return AndroidNetworkState.MOBILE_NETWORK.getValue();
	}

	/** Whether the active network is connected. */
	static boolean isOnline(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	/** Whether the active network is connected or connecting. */
	static boolean isConnecting(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnectedOrConnecting();
	}

	/** Whether there still is an active network at all; false once it is lost. */
	static boolean isLost(Context context) {
		// True while a network exists even if it is not yet connected, so it can be true while
		// isOnline is false.
		return activeNetwork(context) != null;
	}
}
