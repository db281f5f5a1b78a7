/*
 * Gson maps each JSON key named in @SerializedName onto a public String field for one product's
 * name, picture, spec, quantity and id.
 */
package com.ralsavo.customer.abandoned.ddbox;

import com.google.gson.annotations.SerializedName;

/**
 * 商品数据类。
 */

public class Good {
    @SerializedName("name")
    public String name;  // 商品名称

    @SerializedName("pics")
    public String pics;  // 商品图片地址

    @SerializedName("gp")
    public String gp;

    @SerializedName("spec")
    public String spec;

    @SerializedName("num")
    public String num;  // 商品数量

    @SerializedName("sg_id")
    public String sg_id;  //商品ID
}
