/*
 * Describes a community with its city and district, coupon counts, distance and location text,
 * read from JSON and passable as a Parcelable. The city can arrive as a nested RespCity or as the
 * flat city_id and city_name fields; getCity prefers the nested object. The copy constructor
 * carries over only id, name, distance, city, district and location text, turning null names and
 * location into empty strings; counts and flat fields keep their defaults.
 */
package com.dorrivio.common.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RespCommunity implements Parcelable {
    public int id = -1;
    public String name = "";
    public int city_id;
    public int area_id;
    public String city_name;
    public String area_name;
    /**
     * isStoreInBussiness is true only for state 1, which is also the default when nothing sets
     * state.
     */
    public int state = 1;

    private RespCity city;
    private RespDistrict district;
    @SerializedName("coupon_num")
    private int couponNumber;
    @SerializedName("coupon_taken_num")
    private int takenCouponNumber;
    @SerializedName("distance")
    private float distance;
    @SerializedName("location_desc")
    private String location_desc;

    /**
     * Starts with placeholder city and district, id -1 and empty name, so getCity and getDistrict
     * return objects until they are replaced.
     */
    public RespCommunity() {
        city = new RespCity(-1, "");
        district = new RespDistrict(-1, "");
    }

    public RespCommunity(int id, String name, RespCity city, RespDistrict district) {
        this.id = id;
        this.name = name;
        this.city = city;
        this.district = district;
    }

    public RespCommunity(RespCommunity community) {
        this.id = community.getId();
        this.name = community.getName();
        // getCity never returns null, because it falls back to the flat fields, so the copy always
        // has a city to wrap.
        this.city = new RespCity(community.getCity());
        this.distance = community.getDistance();
        if (this.city.getName() == null) {
            this.city.setName("");
        }
        this.district = new RespDistrict(community.getDistrict());
        if (this.district.getName() == null) {
            this.district.setName("");
        }
        this.location_desc = community.getLocation_desc() == null ? "" : community.getLocation_desc();
    }

    public boolean isStoreInBussiness() {
        return this.state == 1;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public RespCity getCity() {
        // The fallback builds a new RespCity on every call, so changes made to the returned object
        // are not kept.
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

    public void setCity(RespCity city) {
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
        // Writes primitives and strings first, then city and district as nested Parcelables; the
        // Parcel constructor reads them back in this exact order.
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
        dest.writeInt(this.state);
        dest.writeParcelable(this.city, flags);
        dest.writeParcelable(this.district, flags);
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
        this.state = in.readInt();
        // Each type's class loader is passed so that readParcelable can find that type's CREATOR.
        this.city = in.readParcelable(RespCity.class.getClassLoader());
        this.district = in.readParcelable(RespDistrict.class.getClassLoader());
    }

    public static final Parcelable.Creator<RespCommunity> CREATOR = new Parcelable.Creator<RespCommunity>() {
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
