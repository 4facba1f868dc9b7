/*
 * Static store shared by the SDK layer: SFPlatform.init sets config and handler, pay stores the
 * PayParams, and SDKHelper reads them back. The getters dereference config and payParams, so init
 * and setPayParams must have run first. A later init replaces the handler, as the tests do to
 * capture events.
 */
package net.alvinex.sdk.api.common;

import net.alvinex.sdk.api.IEventHandler;
import net.alvinex.sdk.api.PayParams;
import net.alvinex.sdk.api.SDKConfig;
import net.alvinex.sdk.api.UserInfo;

public class SDKControler {
	private static SDKConfig config;
	private static IEventHandler eventHandler;
	private static UserInfo currentUser;
	private static PayParams payParams;

	public static void init(SDKConfig cfg, IEventHandler handler) {
		config = cfg;
		eventHandler = handler;
	}

	public static long getAppId() {
		return config.getAppId();
	}

	public static String getAppKey() {
		return config.getAppKey();
	}

	public static int getOrientation() {
		return config.getOrientation();
	}

	public static IEventHandler getEventHandler() {
		return eventHandler;
	}

	public static void setCurrentUser(UserInfo user) {
		currentUser = user;
	}

	public static PayParams getPayParams() {
		return payParams;
	}

	public static void setPayParams(PayParams params) {
		payParams = params;
	}
}
