/*
 * Reads the active network's ConnectivityManager type and reduces it to a send mode. Only Wi-Fi
 * (TYPE_WIFI, 1) sends at once, so both mobile data and no network (-1) give 1, store.
 */
package com.testin.agent.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DeviceUtils {

	// -1: no active network
	public static int getNetworkType(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(
				Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info == null ? -1 : info.getType();
	}

	// 0: send at once (Wi-Fi); 1: store for later
	public static int getSendMode(Context context) {
		return getNetworkType(context) == ConnectivityManager.TYPE_WIFI ? 0 : 1;
	}
}
