/*
 * Holds one goods entry as Gson fills it from the list that JRGetCurrentGoods receives; every
 * field, counts and prices included, is kept as a string.
 */
package com.ralsavo.customer.abandoned.ddbox;

import com.google.gson.annotations.SerializedName;

public class CurrentGoods {
    @SerializedName("pics")
    public String pics;
    @SerializedName("name")
    public String name;
    @SerializedName("sg_id")
    public String sg_id;
    @SerializedName("spec")
    public String spec;
    @SerializedName("num")
    public String num;
    @SerializedName("gp")
    public String gp;
    @SerializedName("discount")
    public String discount;
    @SerializedName("id")
    public String id;
}
