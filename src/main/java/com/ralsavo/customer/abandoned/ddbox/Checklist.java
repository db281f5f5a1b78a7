/*
 * Plain data holder that Gson fills from one order record in a JSON response; each public field
 * takes the key named in its SerializedName annotation.
 */
package com.ralsavo.customer.abandoned.ddbox;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Checklist {
    public Checklist() {
    }
    @SerializedName("id")
    public String id;
    @SerializedName("addr")
    public String addr;
    @SerializedName("ocode")
    public String ocode;
    /**
     * Prices arrive as strings, while the discount is a double and order_type an int, so callers
     * must parse the price fields themselves.
     */
    @SerializedName("price")
    public String price;
    @SerializedName("total_price")
    public String total_price;
    @SerializedName("box_order_discount")
    public double box_order_discount;
    @SerializedName("ct_at")
    public String ct_at;
    @SerializedName("dy_at")
    public String dy_at;
    @SerializedName("order_type")
    public int order_type;
    @SerializedName("state")
    public String state;
    @SerializedName("remark")
    public String remark;
    @SerializedName("goods")
    public List<Good> goods;

}
