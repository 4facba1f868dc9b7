// Stand-in for the CYou SDK (a sign-in and billing service, not rebuilt).
package com.cyou.sdk.api;

import android.os.Bundle;

public interface ISDKEventHandler {
	void handleEvent(int event, Bundle extra);
}
