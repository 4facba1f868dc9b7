// Stand-in for the CYou SDK (a sign-in and billing service, not rebuilt).
package com.cyou.sdk.api;

public class User {
	private final String userId;
	private final String userName;
	private final String nickName;
	private final String unixTime;
	private final String token;

	public User(String userId, String userName, String nickName, String unixTime, String token) {
		this.userId = userId;
		this.userName = userName;
		this.nickName = nickName;
		this.unixTime = unixTime;
		this.token = token;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getNickName() {
		return nickName;
	}

	public String getUnixTime() {
		return unixTime;
	}

	public String getToken() {
		return token;
	}
}
