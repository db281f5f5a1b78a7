/*
 * A plain data record that Gson fills from an order entry in a server response, with each field
 * bound to the JSON key named in its SerializedName annotation.
 */
package com.ralsavo.customer.ddbox;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Checklist {
    @SerializedName("box_order_discount")
    public double box_order_discount;

    @SerializedName("id")
    public String id;

    @SerializedName("ocode")
    public String ocode;

    @SerializedName("order_type")
    public int order_type;

    @SerializedName("state")
    public String state;

    @SerializedName("addr")
    public String addr;

    @SerializedName("dy_at")
    public String dy_at;

    @SerializedName("ct_at")
    public String ct_at;

    @SerializedName("total_price")
    public String total_price;

    @SerializedName("price")
    public String price;

    /**
     * The line items of the order, each deserialized as a Good.
     */
    @SerializedName("goods")
    public List<Good> goods;

    @SerializedName("remark")
    public String remark;

}
