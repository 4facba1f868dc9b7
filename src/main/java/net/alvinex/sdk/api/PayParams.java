/*
 * Mutable purchase request that the game fills and SFPlatform.pay passes on. SDKControler keeps
 * it, so SDKHelper.toOutOrderIdBundle can later return serverPayData as the order id.
 */
package net.alvinex.sdk.api;

public class PayParams {
	private String serverPayData;
	private int price;
	/**
	 * Kept as text. In the tests "7" reaches the SDK as 7, while a non-number such as "s1" arrives
	 * as 0.
	 */
	private String serverId;
	private String roleName;
	private String ext1;
	private String ext2;

	public String getServerPayData() {
		return serverPayData;
	}

	public void setServerPayData(String serverPayData) {
		this.serverPayData = serverPayData;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getExt1() {
		return ext1;
	}

	public void setExt1(String ext1) {
		this.ext1 = ext1;
	}

	public String getExt2() {
		return ext2;
	}

	public void setExt2(String ext2) {
		this.ext2 = ext2;
	}
}
