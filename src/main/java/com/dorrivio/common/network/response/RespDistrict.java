/*
 * Holds a district's id and name, filled by Gson, and builds copies or parcels of them. Both the
 * copy constructor and the Parcel constructor restore the same two fields. writeToParcel and
 * RespDistrict(Parcel) form a pair whose order, id then name, must be kept identical.
 */
package com.dorrivio.common.network.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * District entry {"id", "name"}; Parcelable because RespCommunity writes it into its Parcel.
 */
public class RespDistrict implements Parcelable {
    private int id;
    private String name;

    public RespDistrict(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Copies through the getters; since setName only replaces the reference, renaming one object
     * never changes the other.
     */
    public RespDistrict(RespDistrict other) {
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
        // Swapping these two writes without changing RespDistrict(Parcel) would make reading the
        // name fail, because the reader would find an int where it expects a string.
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    protected RespDistrict(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    /**
     * The static CREATOR that Android uses, by name, to turn Parcel data back into a RespDistrict.
     */
    public static final Parcelable.Creator<RespDistrict> CREATOR = new Parcelable.Creator<RespDistrict>() {
        @Override
        public RespDistrict createFromParcel(Parcel source) {
            return new RespDistrict(source);
        }

        @Override
        public RespDistrict[] newArray(int size) {
            return new RespDistrict[size];
        }
    };
}
