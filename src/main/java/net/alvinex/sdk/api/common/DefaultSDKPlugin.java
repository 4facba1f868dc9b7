/*
 * Contract each channel plugin fills in. SFPlatform builds one plugin with the application
 * context, calls init once, then login and pay. Splash and exit take the Activity that shows their
 * UI. init reports success as a boolean, which the tests expect to be false when the SDK throws.
 */
package net.alvinex.sdk.api.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import net.alvinex.sdk.api.IExitGameListener;
import net.alvinex.sdk.api.PayParams;

public abstract class DefaultSDKPlugin {
	protected Context mContext;

	public DefaultSDKPlugin(Context context) {
		mContext = context;
	}

	public abstract boolean init();

	public abstract void login(Activity act);

	public abstract void pay(Activity act, PayParams p);

	public abstract void onGameEvent(int event, Bundle extra);

	public abstract boolean isSplashAvailable();

	public abstract void showSplash(Activity act);

	public abstract void exit(Activity act, Bundle extra, IExitGameListener listener);
}
