/*
 * Activity entry read from JSON that can also be passed between Android components as a
 * Parcelable. The keys share_title and share_description map to camel-case fields; the other
 * fields keep their JSON names. writeToParcel and the Parcel constructor must handle the same
 * fields in the same order and types, and CREATOR is how the framework rebuilds instances.
 */
package com.dorrivio.common.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RespActivity implements Parcelable {
    private int id;
    private String name;
    private String pic; // image for activity's banner
    private String url; // activity's web page url
    private String remark;// Description text for this activity
    @SerializedName("share_title")
    private String shareTitle;
    @SerializedName("share_description")
    private String shareDescription;
    /**
     * Kept as an int under its JSON name; only the value 1 makes isHideTitleBar true, and 0 stays
     * when the key is absent.
     */
    private int hide_title_bar = 0;

    public RespActivity() {
    }

    /**
     * Constructs an activity instance used for generate sharing activity
     *
     * @param shareTitle       the sharing's title, all the following parameters would be used by sharing view
     * @param shareDescription the sharing's description
     * @param url              the sharing's url
     */
    public RespActivity(String shareTitle, String shareDescription, String url) {
        // The sharing constructor leaves id at 0, name, pic and remark null, and hide_title_bar at
        // 0.
        this.shareTitle = shareTitle;
        this.shareDescription = shareDescription;
        this.url = url;
    }

    public boolean isHideTitleBar() {
        return hide_title_bar == 1;
    }

    public String getRemark() {
        return remark;
    }

    public int getId() {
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes an int, six strings, then an int; the Parcel constructor below must read in this
        // exact order, or fields will shift into each other.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.pic);
        dest.writeString(this.url);
        dest.writeString(this.remark);
        dest.writeString(this.shareTitle);
        dest.writeString(this.shareDescription);
        dest.writeInt(this.hide_title_bar);
    }

    /**
     * Mirrors writeToParcel field by field; adding a field means adding it at the same position in
     * both methods.
     */
    protected RespActivity(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.pic = in.readString();
        this.url = in.readString();
        this.remark = in.readString();
        this.shareTitle = in.readString();
        this.shareDescription = in.readString();
        this.hide_title_bar = in.readInt();
    }

    /**
     * Required by Parcelable; newArray lets the framework build typed arrays of this class.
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
