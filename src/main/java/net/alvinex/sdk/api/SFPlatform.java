/*
 * Static entry point for the game. init must run first: it stores config and handler in
 * SDKControler and creates the single plugin that login and pay call.
 */
package net.alvinex.sdk.api;

import android.app.Activity;

import net.alvinex.sdk.api.common.DefaultSDKPlugin;
import net.alvinex.sdk.api.common.SDKControler;
import net.alvinex.sdk.cyou.CYouPlugin;

public class SFPlatform {
	private static DefaultSDKPlugin plugin;

	public static void onCreate() {
		// Lifecycle hook: nothing needs it yet.
	}

	public static void init(Activity act, SDKConfig config, IEventHandler handler) {
		SDKControler.init(config, handler);
		plugin = new CYouPlugin(act.getApplicationContext());
		plugin.init();
	}

	public static void login(Activity act) {
		plugin.login(act);
	}

	public static void pay(Activity act, PayParams params) {
		// Stored before plugin.pay so that a payment event arriving during the call can read the
		// params back through SDKControler.
		SDKControler.setPayParams(params);
		plugin.pay(act, params);
	}
}
