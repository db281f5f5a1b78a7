/*
 * Gson-mapped review entry, reused as an ItemBase; every field, including both scores and the
 * creation time, stays a raw string under its snake_case JSON key.
 */
package com.dorrivio.common.models;

import com.google.gson.annotations.SerializedName;
import com.dorrivio.common.easyadapter.ItemBase;

public class EvaluItem extends ItemBase {
    @SerializedName("created_at")
    public String created_at;
    @SerializedName("dy_score")
    public String dy_score;
    @SerializedName("pic")
    public String pic;
    @SerializedName("remark")
    public String remark;
    @SerializedName("sv_score")
    public String sv_score;
    @SerializedName("user_name")
    public String user_name;
    @SerializedName("user_phone")
    public String user_phone;
}
