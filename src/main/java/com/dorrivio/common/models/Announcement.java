/*
 * Copies the text of a RespAnnouncement and lets it travel through a Parcel as one string.
 * writeToParcel writes content, and the Parcel constructor, reached through CREATOR, reads it
 * back.
 */
package com.dorrivio.common.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrivio.common.network.response.RespAnnouncement;

/**
 * A store notice; Parcelable so AnnouncementActivity can receive it in its Intent.
 */
public class Announcement implements Parcelable {
    private String content;

    public Announcement(RespAnnouncement announcement) {
        this.content = announcement.getContent();
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
    }

    /**
     * Must read exactly what writeToParcel writes, in the same order, so any new field has to be
     * added to both.
     */
    protected Announcement(Parcel in) {
        this.content = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild an Announcement from a
     * Parcel.
     */
    public static final Parcelable.Creator<Announcement> CREATOR = new Parcelable.Creator<Announcement>() {
        @Override
        public Announcement createFromParcel(Parcel source) {
            return new Announcement(source);
        }

        @Override
        public Announcement[] newArray(int size) {
            return new Announcement[size];
        }
    };
}
