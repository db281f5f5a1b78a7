/*
 * Holds one coupon for the client, built from a network RespCoupon, from explicit values or from a
 * Parcel, and passes it between Android components as a Parcelable. The state and closeToExpire
 * integers drive isUsed, isExpired and isClosedExpired, and discount picks the coupon type.
 * writeToParcel and the Parcel constructor must write and read the same thirteen fields in the
 * same order, with store_id last.
 */
package com.dorrivio.common.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrivio.common.network.response.RespCoupon;

public class Coupon implements Parcelable {
    private String code;
    private String name;
    private int limitCommunityId;
    private double price;
    private double limitPrice;
    private long startDate;
    private long expireDate;
    private int state;
    private int discount;
    private double maxPrice;
    private int closeToExpire;
    private String communityName;
    private int store_id;
    public int getStore_id(){return store_id;}

    public String getCommunityName() {
        return communityName;
    }

    /**
     * Takes price and limitPrice as int and widens them to double; store_id is not a parameter and
     * stays 0.
     */
    public Coupon(String code, String name, int limitCommunityId, int price, int limitPrice, long startDate, long expireDate, int state, int discount, double maxPrice, int closeToExpire, String communityName) {
        super();
        this.code = code;
        this.name = name;
        this.limitCommunityId = limitCommunityId;
        this.price = price;
        this.limitPrice = limitPrice;
        this.startDate = startDate;
        this.expireDate = expireDate;
        this.state = state;
        this.discount = discount;
        this.maxPrice = maxPrice;
        this.closeToExpire = closeToExpire;
        this.communityName = communityName;
    }

    /**
     * Copies every field from the response, including store_id, which only this constructor and
     * the Parcel constructor set.
     */
    public Coupon(RespCoupon coupon) {
        super();
        this.code = coupon.getCode();
        this.name = coupon.getName();
        this.limitCommunityId = coupon.getCommunityId();
        this.price = coupon.getPrice();
        this.limitPrice = coupon.getLimitPrice();
        // Scales the response times by 1000, so 1500000000 becomes 1500000000000; the long literal
        // keeps the product in long arithmetic.
        this.startDate = coupon.getStartTime() * 1000L;
        this.expireDate = coupon.getExpireTime() * 1000L;
        this.state = coupon.getState();
        this.discount = coupon.getDiscount();
        this.maxPrice = coupon.getMaxPrice();
        this.closeToExpire = coupon.getCloseToExpire();
        this.communityName = coupon.getCommunityName();
        this.store_id = coupon.store_id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getLimitCommunityId() {
        return limitCommunityId;
    }

    public double getPrice() {
        return price;
    }

    public double getLimitPrice() {
        return limitPrice;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getExpireDate() {
        return expireDate;
    }

    public int getState() {
        return state;
    }

    /**
     * True only for state 2; isExpired below is true only for state -1, and any other state counts
     * as neither.
     */
    public boolean isUsed() {
        return state == 2;
    }

    public boolean isExpired() {
        return state == -1;
    }

    public boolean isClosedExpired() {
        return closeToExpire == 1;
    }


    public double getMaxPrice() {
        return maxPrice;
    }

    public int getDiscount() {
        return discount;
    }

    public int getCloseToExpire() {
        return closeToExpire;
    }

    /**
     * Exactly 100 yields MEETMINUS; any other value, such as 85, yields DISCOUNT.
     */
    public CouponType getType() {
        return discount == 100 ? CouponType.MEETMINUS : CouponType.DISCOUNT;
    }

    /**
     * True only for the two fixed codes; a null code throws NullPointerException.
     */
    public boolean isFreshUser() {
        return code.equals("58") || code.equals("41");
    }
    public enum CouponType {
        MEETMINUS, // 满减券
        DISCOUNT // 折扣券
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.getCode());
        dest.writeString(this.getName());
        dest.writeInt(this.getLimitCommunityId());
        dest.writeDouble(this.getPrice());
        dest.writeDouble(this.getLimitPrice());
        dest.writeLong(this.getStartDate());
        dest.writeLong(this.getExpireDate());
        dest.writeInt(this.getState());
        dest.writeInt(this.getDiscount());
        dest.writeDouble(this.getMaxPrice());
        dest.writeInt(this.getCloseToExpire());
        dest.writeString(this.getCommunityName());
        dest.writeInt(this.store_id);
    }

    /**
     * Rebuilds a coupon through the Parcel constructor, which reads fields in the order
     * writeToParcel writes them.
     */
    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {

        @Override
        public Coupon createFromParcel(Parcel source) {
            return new Coupon(source);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }

    };

    /**
     * Reads fields in exactly the order writeToParcel writes them; a new field must go at the same
     * position in both, or every later value shifts.
     */
    public Coupon(Parcel in) {
        super();
        this.code = in.readString();
        this.name = in.readString();
        this.limitCommunityId = in.readInt();
        this.price = in.readDouble();
        this.limitPrice = in.readDouble();
        this.startDate = in.readLong();
        this.expireDate = in.readLong();
        this.state = in.readInt();
        this.discount = in.readInt();
        this.maxPrice = in.readDouble();
        this.closeToExpire = in.readInt();
        this.communityName = in.readString();
        this.store_id = in.readInt();
    }
}
