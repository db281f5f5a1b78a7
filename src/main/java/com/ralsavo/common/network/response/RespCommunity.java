/*
 * Describes one community from a server reply: Gson fills the flat city and area ids and names,
 * coupon counts, distance and location text, while the city and district objects start as
 * placeholders with id -1 and an empty name. It can be copied through its copy constructor or
 * passed through a Parcel, where writeToParcel and the Parcel constructor handle thirteen fields
 * in one matching order.
 */
package com.ralsavo.common.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 响应获取的小区
 */
public class RespCommunity implements Parcelable{
    public int id = -1;
    public String name = "";
    public int city_id;
    @SerializedName(value = "city_name")
    public String city_name;

    public int area_id;
    @SerializedName(value = "area_name")
    public String area_name;

    /**
     * These placeholders keep city and district non-null until a constructor, setter, JSON value
     * or Parcel replaces them.
     */
    private RespCity city = new RespCity(-1, "");
    private RespDistrict district = new RespDistrict(-1, "");
    //服务状态，1-正常
    public int state = 1;

    @SerializedName(value = "coupon_num")
    private int couponNumber;

    @SerializedName(value = "coupon_taken_num")
    private int takenCouponNumber;

    @SerializedName(value = "distance")
    private float distance;

    @SerializedName(value = "location_desc")
    private String location_desc;

    public RespCommunity(){

    }

    public RespCommunity(int id, String name, RespCity city, RespDistrict district){
        this.id = id;
        this.name = name;
        this.city = city;
        this.district = district;
    }

    /**
     * Copies id, name, distance and location text, and rebuilds city and district from the source,
     * replacing a null name or null location with "". Coupon counts, the flat id and name fields
     * and state are not copied, so state returns to its default of 1.
     */
    public RespCommunity(RespCommunity community){
        this.id = community.getId();
        this.name = community.getName();
        this.city = new RespCity(community.getCity());
        this.distance = community.getDistance();
        if(this.city.getName() == null)
            this.city.setName("");
        this.district = new RespDistrict(community.getDistrict());
        if(this.district.getName() == null)
            this.district.setName("");
        this.location_desc = community.getLocation_desc() == null ? "" : community.getLocation_desc();
    }

    /**
     * 小区是否正常服务
     * */
    public boolean isStoreInBussiness() {
        return state == 1;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public RespCity getCity() {
        // When the city object is null, builds a new RespCity from the flat city_id and city_name
        // fields on each call instead.
        return city != null ? city : new RespCity(city_id, city_name);
    }

    public int getCouponNumber() {
        return couponNumber;
    }

    public int getTakenCouponNumber() {
        return takenCouponNumber;
    }

    public float getDistance() {
        return distance;
    }

    public String getLocation_desc() {
        return location_desc;
    }

    public void setCity(RespCity city){
        this.city = city;
    }

    public RespDistrict getDistrict() {
        return district;
    }

    public void setDistrict(RespDistrict district) {
        this.district = district;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values are written in the order the Parcel constructor reads them; city and district are
        // nested Parcelables, read back with their own class loaders.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.city_id);
        dest.writeString(this.city_name);
        dest.writeInt(this.area_id);
        dest.writeString(this.area_name);
        dest.writeInt(this.couponNumber);
        dest.writeInt(this.takenCouponNumber);
        dest.writeFloat(this.distance);
        dest.writeString(this.location_desc);
        dest.writeParcelable(this.city, flags);
        dest.writeParcelable(this.district, flags);
        dest.writeInt(this.state);
    }

    protected RespCommunity(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.city_id = in.readInt();
        this.city_name = in.readString();
        this.area_id = in.readInt();
        this.area_name = in.readString();
        this.couponNumber = in.readInt();
        this.takenCouponNumber = in.readInt();
        this.distance = in.readFloat();
        this.location_desc = in.readString();
        this.city = in.readParcelable(RespCity.class.getClassLoader());
        this.district = in.readParcelable(RespDistrict.class.getClassLoader());
        this.state = in.readInt();
    }

    public static final Creator<RespCommunity> CREATOR = new Creator<RespCommunity>() {
        @Override
        public RespCommunity createFromParcel(Parcel source) {
            return new RespCommunity(source);
        }

        @Override
        public RespCommunity[] newArray(int size) {
            return new RespCommunity[size];
        }
    };
}
