/*
 * Holds one delivery receiver's community id and name plus the receiver's name, phone and home,
 * and carries them between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must use the same field order: community name, home, receiver name, phone, then
 * community id. CREATOR rebuilds an instance through that constructor. The getters and setters are
 * plain accessors with no checks.
 */
package com.ralsavo.customer.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ReceiverAddress implements Parcelable {

    private int mCommunityId;
    private String mCommunityName;

    private String mReceiverName;
    private String mReceiverPhone;
    private String mReceiverHome;

    public ReceiverAddress() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. If one side changes without the
     * other, strings land in the wrong fields and the int is read from the wrong position.
     */
    protected ReceiverAddress(Parcel in) {
        mCommunityName = in.readString();
        mReceiverHome  = in.readString();
        mReceiverName  = in.readString();
        mReceiverPhone = in.readString();
        mCommunityId   = in.readInt();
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (community name, home, receiver name, phone, id) is the contract the
        // Parcel constructor relies on, so keep the two in step.
        dest.writeString(getmCommunityName());
        dest.writeString(getmReceiverHome());
        dest.writeString(getmReceiverName());
        dest.writeString(getmReceiverPhone());
        dest.writeInt(getmCommunityId());
    }



    /**
     * Parcelable requires this field. Unparcelling code uses it to build single instances through
     * the Parcel constructor and to allocate typed arrays.
     */
    public static final Parcelable.Creator<ReceiverAddress> CREATOR = new Parcelable.Creator<ReceiverAddress>() {

        @Override
        public ReceiverAddress createFromParcel(Parcel in) {
            return new ReceiverAddress(in);
        }

        @Override
        public ReceiverAddress[] newArray(int size) {
            return new ReceiverAddress[size];
        }
    };
}
