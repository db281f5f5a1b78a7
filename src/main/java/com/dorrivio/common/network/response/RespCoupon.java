/*
 * Gson target for a coupon that maps snake_case JSON keys onto camel-case private fields exposed
 * through getters, while store_id keeps its JSON name as a public field. Values are kept exactly
 * as received: times stay raw longs, and state and closeToExpire stay integer codes, with no
 * conversion here.
 */
package com.dorrivio.common.network.response;

import com.google.gson.annotations.SerializedName;

public class RespCoupon {

    @SerializedName("user_id")
    private int userId;

    @SerializedName("close_to_expire")
    private int closeToExpire;

    private String name;

    private String code;

    @SerializedName("community_name")
    private String communityName;//小区名

    @SerializedName("community_id")
    private int communityId;

    /**
     * price, limitPrice and maxPrice are doubles; any key missing from the JSON leaves 0.
     */
    private double price;

    @SerializedName("limit_price")
    private double limitPrice;

    @SerializedName("expire_time")
    private long expireTime;

    @SerializedName("start_time")
    private long startTime;

    private int state;

    @SerializedName("max_price")
    private double maxPrice;

    private int discount; //折扣

    public int store_id;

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

    public String getCommunityName() {
        return communityName;
    }

    public double getMaxPrice(){
        return maxPrice;
    }

    public int getCloseToExpire() {
        return closeToExpire;
    }
}
