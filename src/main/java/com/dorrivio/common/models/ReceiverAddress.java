/*
 * Holds a delivery receiver's community, name, phone and home fields, which are set through plain
 * setters. It is carried between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel use the same order: community name, home, receiver name, phone, then community id.
 */
package com.dorrivio.common.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ReceiverAddress implements Parcelable {

    public static final Creator<ReceiverAddress> CREATOR = new Creator<ReceiverAddress>() {
        @Override
        public ReceiverAddress createFromParcel(Parcel in) {
            return new ReceiverAddress(in);
        }

        @Override
        public ReceiverAddress[] newArray(int size) {
            return new ReceiverAddress[size];
        }
    };
    private String mCommunityName;
    private String mReceiverName;
    private String mReceiverPhone;
    private String mReceiverHome;
    private int mCommunityId;

    /**
     * Leaves all strings null and the community id 0 until the setters are called.
     */
    public ReceiverAddress() {
    }

    /**
     * The read order here differs from the field declaration order and must stay matched to
     * writeToParcel. Swapping two string reads would silently swap their values, because both
     * fields are strings.
     */
    protected ReceiverAddress(Parcel in) {
        mCommunityName = in.readString();
        mReceiverHome = in.readString();
        mReceiverName = in.readString();
        mReceiverPhone = in.readString();
        mCommunityId = in.readInt();
    }

    public int getmCommunityId() {
        return mCommunityId;
    }

    public void setmCommunityId(int mCommunityId) {
        this.mCommunityId = mCommunityId;
    }

    public String getmCommunityName() {
        return mCommunityName;
    }

    public void setmCommunityName(String mCommunityName) {
        this.mCommunityName = mCommunityName;
    }

    public String getmReceiverName() {
        return mReceiverName;
    }

    public void setmReceiverName(String mReceiverName) {
        this.mReceiverName = mReceiverName;
    }

    public String getmReceiverPhone() {
        return mReceiverPhone;
    }

    public void setmReceiverPhone(String mReceiverPhone) {
        this.mReceiverPhone = mReceiverPhone;
    }

    public String getmReceiverHome() {
        return mReceiverHome;
    }

    public void setmReceiverHome(String mReceiverHome) {
        this.mReceiverHome = mReceiverHome;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lists every field for logging; null fields print as the text null.
     */
    @Override
    public String toString() {
        return "ReceiverAddress{" +
            "mCommunityId=" + mCommunityId +
            ", mCommunityName='" + mCommunityName + '\'' +
            ", mReceiverName='" + mReceiverName + '\'' +
            ", mReceiverPhone='" + mReceiverPhone + '\'' +
            ", mReceiverHome='" + mReceiverHome + '\'' +
            '}';
    }

    /**
     * Any change to this order must be mirrored in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getmCommunityName());
        dest.writeString(getmReceiverHome());
        dest.writeString(getmReceiverName());
        dest.writeString(getmReceiverPhone());
        dest.writeInt(getmCommunityId());
    }
}
