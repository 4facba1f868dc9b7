// Stand-in for the CYou SDK (a sign-in and billing service, not rebuilt).
package com.cyou.sdk.api.online;

public class SDKConfig {
	private long appId;
	private String appKey;
	private int orientation;

	public void setAppId(long appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public int getOrientation() {
		return orientation;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}
}
