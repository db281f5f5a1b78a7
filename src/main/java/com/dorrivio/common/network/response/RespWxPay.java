/*
 * Holds the payment parameters the server returns. Gson fills each camel-case field from the
 * lower-case JSON key named in its @SerializedName, and the getters return the values unchanged,
 * timestamp included as a string.
 */
package com.dorrivio.common.network.response;

import com.google.gson.annotations.SerializedName;

public class RespWxPay {
	@SerializedName("appid")
	private String wxAppId;
	@SerializedName("partnerid")
	private String wxPartnerId;
	@SerializedName("prepayid")
	private String prepayId;
	@SerializedName("noncestr")
	private String nonceStr;
	@SerializedName("timestamp")
	private String timeStamp;
	/**
	 * The field cannot be named after this key, because package is a Java keyword.
	 */
	@SerializedName("package")
	private String packageValue;
	@SerializedName("sign")
	private String sign;

	public String getWxAppId() {
		return wxAppId;
	}

	public String getWxPartnerId() {
		return wxPartnerId;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public String getPackageValue() {
		return packageValue;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public String getSign() {
		return sign;
	}
}
