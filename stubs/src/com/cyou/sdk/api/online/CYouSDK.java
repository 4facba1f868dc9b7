// Stand-in for the CYou SDK, a sign-in and billing service that is not rebuilt here: login signs in
// a fresh guest and reports event 1; a purchase is kept and answered unpaid (event 4, never 3).
package com.cyou.sdk.api.online;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.cyou.sdk.api.ISDKEventHandler;
import com.cyou.sdk.api.PayInfo;
import com.cyou.sdk.api.User;

import java.util.UUID;

public class CYouSDK {
	private static Context context;
	private static SDKConfig config;
	private static ISDKEventHandler handler;
	private static User currentUser;
	private static PayInfo lastPayInfo;

	public static void init(Context ctx, SDKConfig cfg, ISDKEventHandler eventHandler) {
		context = ctx.getApplicationContext();
		config = cfg;
		handler = eventHandler;
		currentUser = null;
	}

	public static void invokeLogin(Activity act) {
		String id = UUID.randomUUID().toString();
		currentUser = new User(id, "guest-" + id.substring(0, 8), "Guest",
				String.valueOf(System.currentTimeMillis() / 1000), UUID.randomUUID().toString());
		handler.handleEvent(1, new Bundle());
	}

	public static User getCurrentUser() {
		return currentUser;
	}

	public static void invokePayActivity(Activity act, PayInfo info) {
		lastPayInfo = info;
		handler.handleEvent(4, new Bundle());
	}

	public static SDKConfig getConfig() {
		return config;
	}

	public static ISDKEventHandler getHandler() {
		return handler;
	}

	public static PayInfo getLastPayInfo() {
		return lastPayInfo;
	}
}
