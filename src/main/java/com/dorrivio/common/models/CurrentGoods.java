/*
 * Gson-mapped holder for one goods item, with every field, including discount, price and count,
 * kept as a raw string under its JSON key.
 */
package com.dorrivio.common.models;

import com.google.gson.annotations.SerializedName;

/**
 * 商品现价及规格信息
 */
public class CurrentGoods {
    @SerializedName("discount")
    public String discount;
    @SerializedName("gp")
    public String gp;
    @SerializedName("id")
    public String  id;
    @SerializedName("name")
    public String  name;
    @SerializedName("num")
    public String num;
    @SerializedName("pics")
    public String pics;
    @SerializedName("sg_id")
    public String sg_id;
    @SerializedName("spec")
    public String spec;

}
