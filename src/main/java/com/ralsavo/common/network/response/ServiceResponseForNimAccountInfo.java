/*
 * Holds an account's token, id, name and pic as read from JSON; only accid needs @SerializedName,
 * the others match field names.
 */
package com.ralsavo.common.network.response;

import com.google.gson.annotations.SerializedName;

public class ServiceResponseForNimAccountInfo {
	private String token;
	@SerializedName("accid")
	private String accountId;
	private String name;
	private String pic;

	public String getToken() {
		return token;
	}

	public String getAccountId() {
		return accountId;
	}

	public String getName() {
		return name;
	}

	public String getPic() {
		return pic;
	}
}
