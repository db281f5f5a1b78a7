/*
 * Gson model of one good line: spec id, count, spec, name, picture and price, all kept as strings.
 */
package com.ralsavo.customer.ddbox;

import com.google.gson.annotations.SerializedName;

//商品
public class Good {
    @SerializedName("sg_id") //商品规格ID
    public String sg_id;
    @SerializedName("num") //商品数量
    public String num;
    @SerializedName("spec") //商品规格
    public String spec;
    @SerializedName("name") //商品名称
    public String name;
    @SerializedName("pics") //商品图片
    public String pics;
    @SerializedName("gp") //商品价格
    public String gp;
}
