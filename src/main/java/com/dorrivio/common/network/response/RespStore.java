/*
 * Store data read by Gson from the server's JSON. Fields without @SerializedName map to keys of
 * the same name, and the annotated ones map snake_case keys to camelCase fields. There are no
 * setters, so values stay as parsed, and a key the JSON lacks leaves its field at 0 or null.
 */
package com.dorrivio.common.network.response;

import com.google.gson.annotations.SerializedName;

/**
 * The store of a community. state -1 means stopped; open_time and close_time are "HH:mm";
 * working_at is when a stopped store opens again; show_box 1 shows the snack-box entry.
 */
public class RespStore {
    private int id;
    private String name;
    private int state;
    private double freight;
    /**
     * Without this annotation Gson would look for a "freePrice" key and leave the field at 0.
     */
    @SerializedName("free_price")
    private double freePrice;
    @SerializedName("open_time")
    private String openTime;
    @SerializedName("close_time")
    private String closeTime;
    private String phone;
    private String contacts;
    private String addr;
    /**
     * The key and the field name differ in wording, not only in case, so search for "im_accid"
     * when tracing where this value comes from.
     */
    @SerializedName("im_accid")
    private String nimAccountId;
    @SerializedName("working_at")
    private long workingAt;
    @SerializedName("stop_reason")
    private String stopReason;
    @SerializedName("show_box")
    private int showBox;
    /**
     * The JSON key is "pic" even though the getter is getPicUrl.
     */
    @SerializedName("pic")
    private String picUrl;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Compare the result with -1 to detect a stopped store; this class gives no meaning to any
     * other value.
     */
    public int getState() {
        return state;
    }

    public double getFreight() {
        return freight;
    }

    public double getFreePrice() {
        return freePrice;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public String getPhone() {
        return phone;
    }

    public String getContacts() {
        return contacts;
    }

    public String getAddr() {
        return addr;
    }

    public String getNimAccountId() {
        return nimAccountId;
    }

    public long getWorkingAt() {
        return workingAt;
    }

    public String getStopReason() {
        return stopReason;
    }

    /**
     * Returns the raw int, so callers must test for 1 themselves.
     */
    public int getShowBox() {
        return showBox;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
