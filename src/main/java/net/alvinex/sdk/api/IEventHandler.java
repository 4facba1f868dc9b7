/*
 * Game-side callback to which SDKHelper.sendEvent hands each event code and Bundle.
 */
package net.alvinex.sdk.api;

import android.os.Bundle;

public interface IEventHandler {
	void handleEvent(int eventCode, Bundle extra);
}
