/*
 * Holds one personal coupon as parsed by Gson: @SerializedName maps snake_case JSON keys such as
 * max_price, limit_price, start_time and expire_time onto camelCase fields, while store_id keeps
 * its JSON name as a public field. The getters return values unchanged, with times as the raw long
 * values sent.
 */
package com.ralsavo.common.network.response;

import com.google.gson.annotations.SerializedName;

/**
 * 响应个人代金券
 */

public class RespCoupon {

    private String name;
    private String code;
    @SerializedName(value = "community_id")
    private int communityId;
    private double price;
    @SerializedName(value = "max_price")
    private double maxPrice;
    @SerializedName(value = "limit_price")
    private double limitPrice;
    @SerializedName(value = "expire_time")
    private long expireTime;
    @SerializedName(value = "start_time")
    private long startTime;
    private int state;
    private int discount;
    @SerializedName(value = "community_name")
    private String communityName;
    public int store_id;
    @SerializedName("close_to_expire")
    private int closeToExpire;
    @SerializedName(value = "user_id")
    private int userId;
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

    public long getStartTime(){
        return startTime;
    }

    public int getState() {
        return state;
    }

    public int getDiscount() {
        return discount;
    }

    public String getCommunityName() {
        return communityName;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    /**
     * 代金券是否快过期
     * */
    public int getCloseToExpire() {
        return closeToExpire;
    }
}
