/*
 * Immutable signed-in user. It is Serializable so that SDKHelper.toUserBundle can store it under
 * key_user in a Bundle.
 */
package net.alvinex.sdk.api;

import java.io.Serializable;

public class UserInfo implements Serializable {
	private final String channel;
	private final String userId;
	private final String userName;
	private final String nickName;
	private final String unixTime;
	private final String token;

	public UserInfo(String channel, String userId, String userName, String nickName, String unixTime,
			String token) {
		this.channel = channel;
		this.userId = userId;
		this.userName = userName;
		this.nickName = nickName;
		this.unixTime = unixTime;
		this.token = token;
	}

	/**
	 * Only id, name and token have getters; the other fields are carried with the object.
	 */
	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getToken() {
		return token;
	}
}
