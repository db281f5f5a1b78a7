/*
 * Gson fills each String field from the JSON key named in its @SerializedName. Every value,
 * including gp and num, stays a string until callers format it.
 */
package com.ralsavo.customer.ddbox;

import com.google.gson.annotations.SerializedName;

public class CurrentGoods {
    @SerializedName("id")
    public String id;
    @SerializedName("sg_id")
    public String sg_id;
    @SerializedName("name")
    public String name;
    @SerializedName("spec")
    public String spec;
    @SerializedName("discount")
    public String discount;
    @SerializedName("gp")
    public String gp;
    @SerializedName("num")
    public String num;
    @SerializedName("pics")
    public String pics;
}
