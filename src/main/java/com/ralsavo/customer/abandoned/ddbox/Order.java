/*
 * Holds one order record as Gson reads it from the order list, order detail and checklist replies,
 * with its goods as nested GoodInOrder entries, and lets it travel through an Android Parcel.
 * writeToParcel and the Parcel constructor handle the same fields in the same sequence, and
 * GoodInOrder does likewise for each goods line. A null goods list is written as a null array and
 * read back as null. The comment field is not part of the Parcel layout.
 */
package com.ralsavo.customer.abandoned.ddbox;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

public class Order implements Parcelable {

    @SerializedName("dy_at")
    public String dy_at;
    @SerializedName("co_price")
    public String co_price;
    @SerializedName("send_at")
    public String send_at;
    @SerializedName("ct_at")
    public String ct_at;
    @SerializedName("rec")
    public String rec;
    @SerializedName("store_id")
    public String store_id;
    @SerializedName("ocode")
    public String ocode;
    @SerializedName("c_remark")
    public String c_remark;
    @SerializedName("r_remark")
    public String r_remark;
    /**
     * This field is not written to or read from the Parcel, so an Order rebuilt from a Parcel has
     * comment null even if Gson had filled it.
     */
    @SerializedName("comment")
    public Comment comment;
    @SerializedName("goods")
    public List<GoodInOrder> goods;
    @SerializedName("uc_code")
    public String uc_code;
    @SerializedName("store_im_accid")
    public String store_im_accid;
    @SerializedName("store_phone")
    public String store_phone;
    @SerializedName("gp_sum")
    public String gp_sum;
    @SerializedName("is_comment")
    public String is_comment;
    @SerializedName("buyer_id")
    public String buyer_id;
    @SerializedName("total_price")
    public String total_price;
    @SerializedName("remark")
    public String remark;
    @SerializedName("state")
    public String state;
    @SerializedName("freight")
    public String freight;
    @SerializedName("buyer_im_accid")
    public String buyer_im_accid;
    @SerializedName("phone")
    public String phone;
    @SerializedName("price")
    public String price;
    @SerializedName("end_at")
    public String end_at;
    @SerializedName("addr")
    public String addr;
    @SerializedName("reduce_price")
    public String reduce_price;
    @SerializedName("pay_at")
    public String pay_at;
    @SerializedName("goods_num")
    public String goods_num;

    /**
     * One goods line of an order; its Parcel layout is seven strings in the order id, num, name,
     * spec, desc, gp, pics.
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

        public GoodInOrder() {
        }

        /**
         * Must read in exactly the order writeToParcel writes; a Parcel has no keys, so a swap
         * would move values between fields without any error.
         */
        public GoodInOrder(Parcel in) {
            id = in.readString();
            num = in.readString();
            name = in.readString();
            spec = in.readString();
            desc = in.readString();
            gp = in.readString();
            pics = in.readString();
        }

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

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcel finds this static field to rebuild each GoodInOrder, including the elements of
         * the goods array read by the Order constructor.
         */
        public static final Creator<GoodInOrder> CREATOR = new Creator<GoodInOrder>() {
            @Override
            public GoodInOrder createFromParcel(Parcel in) {
                return new GoodInOrder(in);
            }

            @Override
            public GoodInOrder[] newArray(int size) {
                return new GoodInOrder[size];
            }
        };
    }

    /**
     * No-argument constructor, kept alongside the Parcel constructor for building an Order without
     * a Parcel.
     */
    public Order() {
    }

    /**
     * Reads 26 strings in writeToParcel's order, from ocode through is_comment, and then the goods
     * array. Every field here is a string, including state and the prices, so each comes back as
     * the exact text that was written.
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
        // Passing GoodInOrder's class loader lets the Parcel resolve each element's class.
        Parcelable[] pars = in.readParcelableArray(GoodInOrder.class.getClassLoader());
        // A null array stays null. Otherwise the Parcelable[] is copied into a GoodInOrder[] of
        // the same length and wrapped by Arrays.asList, which gives a fixed-size list where add or
        // remove throw UnsupportedOperationException. An empty array gives an empty list, not
        // null.
        goods = pars == null ? null : Arrays.asList(Arrays.asList(pars).toArray(new GoodInOrder[pars.length]));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field sequence here defines the Parcel layout. A field added to Order has to be written
     * here and read in the constructor at the same position, or every later value is read into the
     * wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
        // Writes null when goods is null, which the constructor turns back into a null list;
        // otherwise the list is copied into an array of exactly its size, keeping list order.
        dest.writeParcelableArray(goods == null ? null : goods.toArray(new GoodInOrder[goods.size()]), 0);
    }

    /**
     * Parcel looks up this static CREATOR to build Order instances and Order arrays.
     */
    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
}
