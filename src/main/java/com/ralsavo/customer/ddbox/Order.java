/*
 * Holds an order as Gson reads it from the server and lets it travel between Android components as
 * a Parcelable. writeToParcel writes 26 string fields and then the goods array, and the Parcel
 * constructor reads them back in the same order, so the two must change together. GoodInOrder
 * follows the same pattern for its seven strings.
 */
package com.ralsavo.customer.ddbox;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

public class Order implements Parcelable {
    @SerializedName("buyer_id")
    public String buyer_id;
    @SerializedName("store_id")
    public String store_id;
    @SerializedName("ocode")
    public String ocode;
    @SerializedName("store_phone")
    public String store_phone;
    @SerializedName("state")
    public String state;
    @SerializedName("pay_at")
    public String pay_at;
    @SerializedName("ct_at")
    public String ct_at;
    @SerializedName("send_at")
    public String send_at;
    @SerializedName("end_at")
    public String end_at;
    @SerializedName("dy_at")
    public String dy_at;
    @SerializedName("addr")
    public String addr;
    @SerializedName("remark")
    public String remark;
    @SerializedName("r_remark")
    public String r_remark;
    @SerializedName("c_remark")
    public String c_remark;
    @SerializedName("rec")
    public String rec;
    @SerializedName("goods_num")
    public String goods_num;
    @SerializedName("uc_code")
    public String uc_code;
    @SerializedName("co_price")
    public String co_price;
    @SerializedName("gp_sum")
    public String gp_sum;
    @SerializedName("price")
    public String price;
    @SerializedName("is_comment")
    public String is_comment;
    @SerializedName("reduce_price")
    public String reduce_price;
    /**
     * comment and phone are filled by Gson but are not written to the parcel, so a copy rebuilt
     * from a Parcel has both null.
     */
    @SerializedName("comment")
    public Comment comment;
    @SerializedName("phone")
    public String phone;
    @SerializedName("freight")
    public String freight;
    @SerializedName("total_price")
    public String total_price;
    @SerializedName("buyer_im_accid")
    public String buyer_im_accid; //买家网易云信ID
    @SerializedName("store_im_accid")
    public String store_im_accid; //门店网易云信ID

    /**
     * May be null when the reply has no goods. After a parcel round trip it is a fixed-size list,
     * so add or remove throws UnsupportedOperationException.
     */
    @SerializedName("goods")
    public List<GoodInOrder> goods;

    /**
     * One line item of an order, kept as strings as the server sends them. num and gp are parsed
     * as numbers only where a row total is shown.
     */
    public static class GoodInOrder implements Parcelable {
        @SerializedName("id")
        public String id;
        @SerializedName("num")
        public String num;
        @SerializedName("name")
        public String name;
        @SerializedName("spec")
        public String spec;
        @SerializedName("desc")
        public String desc;
        @SerializedName("gp")
        public String gp;
        @SerializedName("pics")
        public String pics;

        /**
         * Returns 0 because the parcel holds only strings and no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up a static field named CREATOR to rebuild this type, and
         * readParcelableArray in Order relies on it for each good.
         */
        public static final Parcelable.Creator<GoodInOrder> CREATOR = new Parcelable.Creator<GoodInOrder>() {
            @Override
            public GoodInOrder createFromParcel(Parcel in) {
                return new GoodInOrder(in);
            }

            @Override
            public GoodInOrder[] newArray(int size) {
                return new GoodInOrder[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(num);
            dest.writeString(name);
            dest.writeString(spec);
            dest.writeString(desc);
            dest.writeString(gp);
            dest.writeString(pics);
        }

        /**
         * Gives Gson a no-argument constructor to use when it builds goods from JSON.
         */
        public GoodInOrder() {

        }

        public GoodInOrder(Parcel in) {
            id = in.readString();
            num = in.readString();
            name = in.readString();
            spec = in.readString();
            desc = in.readString();
            gp = in.readString();
            pics = in.readString();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Order> CREATOR = new Parcelable.Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel format: the first string read back is ocode and
        // the 26th is is_comment. Any reordering here must be mirrored in Order(Parcel).
        dest.writeString(ocode);
        dest.writeString(buyer_id);
        dest.writeString(store_id);
        dest.writeString(uc_code);
        dest.writeString(co_price);
        dest.writeString(reduce_price);
        dest.writeString(dy_at);
        dest.writeString(goods_num);
        dest.writeString(gp_sum);
        dest.writeString(price);
        dest.writeString(freight);
        dest.writeString(addr);
        dest.writeString(state);
        dest.writeString(remark);
        dest.writeString(r_remark);
        dest.writeString(c_remark);
        dest.writeString(total_price);
        dest.writeString(store_phone);
        dest.writeString(rec);
        dest.writeString(ct_at);
        dest.writeString(pay_at);
        dest.writeString(send_at);
        dest.writeString(end_at);
        dest.writeString(store_im_accid);
        dest.writeString(buyer_im_accid);
        dest.writeString(is_comment);

        // The goods array follows the 26 strings. A null array is written for it when goods is
        // null.
        if (goods != null) {
            GoodInOrder[] goods_array = goods.toArray(new GoodInOrder[goods.size()]);
            dest.writeParcelableArray(goods_array, 0);
        } else {
            dest.writeParcelableArray(null, 0);
        }

    }

    public Order() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Reading one out of place would
     * shift every later string into the wrong field.
     */
    public Order(Parcel in) {
        ocode = in.readString();
        buyer_id = in.readString();
        store_id = in.readString();
        uc_code = in.readString();
        co_price = in.readString();
        reduce_price = in.readString();
        dy_at = in.readString();
        goods_num = in.readString();
        gp_sum = in.readString();
        price = in.readString();
        freight = in.readString();
        addr = in.readString();
        state = in.readString();
        remark = in.readString();
        r_remark = in.readString();
        c_remark = in.readString();
        total_price = in.readString();
        store_phone = in.readString();
        rec = in.readString();
        ct_at = in.readString();
        pay_at = in.readString();
        send_at = in.readString();
        end_at = in.readString();
        store_im_accid = in.readString();
        buyer_im_accid = in.readString();
        is_comment = in.readString();

        Parcelable[] pars;
        // The GoodInOrder class loader lets the framework find GoodInOrder and its CREATOR for
        // each element. The null array written for null goods comes back as null.
        pars = in.readParcelableArray(GoodInOrder.class.getClassLoader());
        if (pars != null) {
            // The Parcelable array is copied into a GoodInOrder array, which throws
            // ArrayStoreException if any element is another type, and is then wrapped as a List.
            // When pars is null, goods stays null.
            goods = Arrays.asList (Arrays.asList(pars).toArray(new GoodInOrder[pars.length]));
        }
    }
}
