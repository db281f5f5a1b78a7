/*
 * Holds one coupon record as read from JSON and exposes its fields through getters only, so values
 * stay as the service sent them. Keys such as limit_price, max_price and community_id reach their
 * camel-case fields through @SerializedName; the rest match field names directly, so renaming
 * those fields changes which JSON key fills them.
 */
package com.ralsavo.common.network.response;

import com.google.gson.annotations.SerializedName;

public class ServiceResponseForCoupon {
	private int state;
	private double price;
	@SerializedName("user_id")
	private int userId;
	@SerializedName("limit_price")
	private double limitPrice;
	private String code;
	private String name;
	private int discount;
	@SerializedName("max_price")
	private double maxPrice;
	@SerializedName("start_time")
	private long startTime;
	@SerializedName("expire_time")
	private long expireTime;
	@SerializedName("community_id")
	private int communityId;

	public int getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public int getCommunityId() {
		return communityId;
	}

	public double getPrice() {
		return price;
	}

	public double getLimitPrice() {
		return limitPrice;
	}

	public long getExpireTime() {
		return expireTime;
	}

	public long getStartTime() {
		return startTime;
	}

	public int getState() {
		return state;
	}

	public int getDiscount() {
		return discount;
	}

	public double getMaxPrice() {
		return maxPrice;
	}
}
