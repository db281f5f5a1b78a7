/*
 * Holds one community record read from JSON, with keys mapped to fields by @SerializedName and
 * read-only getters on top.
 */
package com.ralsavo.common.network.response;

import com.google.gson.annotations.SerializedName;

public class ServiceResponseForCommunity {
	private int id;
	private String name;
	private ServiceResponseForCity city;
	private ServiceResponseForDistrict district;
	@SerializedName("city_id")
	private int cityId;
	@SerializedName("city_name")
	private String cityName;
	@SerializedName("area_id")
	private int districtId;
	@SerializedName("area_name")
	private String districtName;
	@SerializedName("coupon_num")
	private int couponNumber;
	@SerializedName("coupon_taken_num")
	private int takenCouponNumber;
	@SerializedName("distance")
	private float distance;
	@SerializedName("location_desc")
	private String location_desc;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * Builds a new ServiceResponseForCity on each call from the flat city_id and city_name keys;
	 * if those keys are absent the result carries 0 and null.
	 */
	public ServiceResponseForCity getCity() {
		return new ServiceResponseForCity(cityId, cityName);
	}

	/**
	 * Same as getCity, built from area_id and area_name.
	 */
	public ServiceResponseForDistrict getDistrict() {
		return new ServiceResponseForDistrict(districtId, districtName);
	}

	public int getCouponNumber() {
		return couponNumber;
	}

	//用户已领取该小区的优惠券数量
	public int getTakenCouponNumber() {
		return takenCouponNumber;
	}

	public float getDistance() {
		return distance;
	}
	public String getLocation_desc() {
		return location_desc;
	}

}
