/*
 * Holds a city's id and name as Gson reads them, and can copy or parcel them. The copy constructor
 * reads through the getters. Parceling writes the id and then the name, and the Parcel
 * constructor, reached through CREATOR, reads them back in that order.
 */
package com.dorrivio.common.network.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * City entry {"id", "name"}; Parcelable because RespCommunity writes it into its Parcel.
 */
public class RespCity implements Parcelable {
    private int id;
    private String name;

    public RespCity(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * The copy is independent: a later setName on either object leaves the other's name unchanged.
     */
    public RespCity(RespCity other) {
        this.id = other.getId();
        this.name = other.getName();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match RespCity(Parcel): the int first, then the string.
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    protected RespCity(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    /**
     * Android finds this static CREATOR by name to rebuild the city when a RespCommunity is read
     * from its Parcel.
     */
    public static final Parcelable.Creator<RespCity> CREATOR = new Parcelable.Creator<RespCity>() {
        @Override
        public RespCity createFromParcel(Parcel source) {
            return new RespCity(source);
        }

        @Override
        public RespCity[] newArray(int size) {
            return new RespCity[size];
        }
    };
}
