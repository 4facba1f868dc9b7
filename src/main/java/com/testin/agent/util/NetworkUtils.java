/*
 * isNetworkAvailable needs an active network that is also connected. buildUrl prefixes path with
 * the testin.server system property, or a local default, and adds no slash, so path must start
 * with /.
 */
package com.testin.agent.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(
				Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static String buildUrl(String path) {
		return System.getProperty("testin.server", "http://localhost:8080") + path;
	}
}
