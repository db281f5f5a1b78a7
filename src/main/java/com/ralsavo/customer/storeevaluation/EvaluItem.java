/*
 * Holds one store review as Gson parses it from the list array of the comment-list reply; every
 * field, both scores included, is kept as a string.
 */
package com.ralsavo.customer.storeevaluation;

import com.google.gson.annotations.SerializedName;

//商店评价
public class EvaluItem {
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
