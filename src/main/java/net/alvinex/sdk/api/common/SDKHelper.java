/*
 * Calls and Bundles the SDK layer uses to answer the game. sendEvent forwards to the handler
 * stored by SFPlatform.init, and each to*Bundle method wraps one value under its key_ name.
 */
package net.alvinex.sdk.api.common;

import android.app.Activity;
import android.os.Bundle;

import net.alvinex.sdk.api.UserInfo;

public class SDKHelper {

	public static void sendEvent(int eventCode, Bundle extra) {
		SDKControler.getEventHandler().handleEvent(eventCode, extra);
	}

	public static Bundle toUserBundle(UserInfo user) {
		Bundle b = new Bundle();
		b.putSerializable("key_user", user);
		return b;
	}

	public static Bundle toMsgBundle(String msg) {
		Bundle b = new Bundle();
		b.putString("key_msg", msg);
		return b;
	}

	/**
	 * Reads the order id from the last PayParams, so a pay call must have happened first.
	 */
	public static Bundle toOutOrderIdBundle() {
		Bundle b = new Bundle();
		b.putString("key_out_order_id", SDKControler.getPayParams().getServerPayData());
		return b;
	}

	/**
	 * Relaunches the app through its own launcher intent from the package manager.
	 */
	public static void startGameLaunchActivity(Activity act) {
		act.startActivity(act.getPackageManager().getLaunchIntentForPackage(act.getPackageName()));
	}
}
