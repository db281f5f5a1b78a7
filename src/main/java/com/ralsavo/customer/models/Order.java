/*
 * Holds one order's summary (serial number, store, item count, paid price, coupon, freight,
 * delivery time, state, address and remark) and passes it between Android components as a
 * Parcelable. Instances come either from a server order response or from a Parcel. The Parcel
 * constructor and writeToParcel use the same field order, which differs from the declaration
 * order, so both must change together.
 */
package com.ralsavo.customer.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralsavo.common.network.response.ServiceResponseForOrder;

public class Order implements Parcelable {
    private String serialNumber;
    private int storeId;
    private int categoryNum;
    private double realPayPrice;
    private int state;
    private String address;

    private String usedCouponCode; // 优惠券编码
    private double discountPrice; // 优惠价
    private double freight; // 运费
    private long deliveryTime;
    private String remark;

    /**
     * Maps response names onto local ones: ocode becomes serialNumber, num becomes categoryNum,
     * price becomes realPayPrice, couponPrice becomes discountPrice and addr becomes address.
     */
    public Order(ServiceResponseForOrder orderResponse) {
        this.serialNumber = orderResponse.getOcode();
        this.storeId = orderResponse.getStoreId();
        this.usedCouponCode = orderResponse.getUsedCouponCode();
        this.discountPrice = orderResponse.getCouponPrice();
        this.categoryNum = orderResponse.getNum();
        this.realPayPrice = orderResponse.getPrice();
        this.freight = orderResponse.getFreight();
        this.deliveryTime = orderResponse.getDeliveryTime();
        this.state = orderResponse.getState();
        this.address = orderResponse.getAddr();
        this.remark = orderResponse.getRemark();
    }
    /**
     * Reads in the order serial, store, count, coupon code, discount, paid price, freight,
     * delivery time, state, address and remark, which mirrors writeToParcel.
     */
    public Order(Parcel in) {
        this.serialNumber = in.readString();
        this.storeId = in.readInt();
        this.categoryNum = in.readInt();
        this.usedCouponCode = in.readString();
        this.discountPrice = in.readDouble();
        this.realPayPrice = in.readDouble();
        this.freight = in.readDouble();
        // The delivery time is written as a long, so it must be read with readLong to keep later
        // fields aligned.
        this.deliveryTime = in.readLong();
        this.state = in.readInt();
        this.address = in.readString();
        this.remark = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.getSerialNumber());
        dest.writeInt(this.getStoreId());
        dest.writeInt(this.getCategoryNum());
        dest.writeString(this.getUsedCouponCode());
        dest.writeDouble(this.getDiscountPrice());
        dest.writeDouble(this.getRealPayPrice());
        dest.writeDouble(this.getFreight());
        dest.writeLong(this.getDeliveryTime());
        dest.writeInt(this.getState());
        dest.writeString(this.getAddress());
        dest.writeString(this.getRemark());
    }

    /**
     * Used by the Android framework to rebuild Order instances and arrays when unparceling.
     */
    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };

    public String getSerialNumber() {
        return serialNumber;
    }

    public int getStoreId() {
        return storeId;
    }

    public String getUsedCouponCode() {
        return usedCouponCode;
    }

    public int getCategoryNum() {
        return categoryNum;
    }

    public double getRealPayPrice() {
        return realPayPrice;
    }

    public long getDeliveryTime() {
        return deliveryTime;
    }

    public int getState() {
        return state;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public double getFreight() {
        return freight;
    }

    public String getAddress() {
        return address;
    }

    public String getRemark() {
        return remark;
    }
}
