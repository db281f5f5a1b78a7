/*
 * Holds one activity entry from a server reply and can pass through Android's Parcel mechanism:
 * Gson fills the fields from JSON, with the two share fields renamed by @SerializedName, and
 * writeToParcel and the Parcel constructor copy all seven fields in the same fixed order.
 */
package com.ralsavo.common.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 响应-活动
 */

public class RespActivity implements Parcelable{
    private int id;                     //活动id
    private String name;                //活动名称
    private String pic;                 //活动图片链接
    private String url;                 //点击时转向的链接
    private String remark;              //备注
    @SerializedName("share_title")
    private String shareTitle;
    @SerializedName("share_description")
    private String shareDescription;

    public String getRemark() {
        return remark;
    }

    public int  getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    /**
     * Builds an entry only for sharing: id stays 0 and name, pic and remark stay null.
     */
    public RespActivity(String shareTitle, String shareDescription, String url) {
        this.shareTitle = shareTitle;
        this.shareDescription = shareDescription;
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in RespActivity(Parcel); adding a field
        // to one without the other shifts every later value.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.pic);
        dest.writeString(this.url);
        dest.writeString(this.remark);
        dest.writeString(this.shareTitle);
        dest.writeString(this.shareDescription);
    }

    /**
     * No-argument constructor, which Gson uses when creating instances from JSON.
     */
    public RespActivity() {
    }

    protected RespActivity(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.pic = in.readString();
        this.url = in.readString();
        this.remark = in.readString();
        this.shareTitle = in.readString();
        this.shareDescription = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild RespActivity objects and arrays from
     * a Parcel.
     */
    public static final Parcelable.Creator<RespActivity> CREATOR = new Parcelable.Creator<RespActivity>() {
        @Override
        public RespActivity createFromParcel(Parcel source) {
            return new RespActivity(source);
        }

        @Override
        public RespActivity[] newArray(int size) {
            return new RespActivity[size];
        }
    };
}
