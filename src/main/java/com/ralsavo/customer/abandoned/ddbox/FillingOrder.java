/*
 * Carries one replenishment order record that Gson reads from the list JRGetFillingOrder receives,
 * with its goods as nested GoodInfo entries, and lets both travel through an Android Parcel. A
 * Parcel holds no field names, so the pairing is done by hand: writeToParcel writes the fields in
 * one fixed sequence and the Parcel constructor reads them back in that same sequence. GoodInfo
 * does the same for each goods line. The two CREATOR fields are what Parcel uses to rebuild the
 * objects.
 */
package com.ralsavo.customer.abandoned.ddbox;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

public class FillingOrder implements Parcelable {

    @SerializedName("remark")
    public String remark;
    @SerializedName("addr")
    public String addr;
    @SerializedName("id")
    public String id;
    @SerializedName("state")
    public int state;
    @SerializedName("dy_at")
    public String dy_at;
    @SerializedName("box_order_discount")
    public String box_order_discount;
    @SerializedName("price")
    public String price;
    @SerializedName("order_type")
    public int order_type;
    @SerializedName("total_price")
    public String total_price;
    @SerializedName("ct_at")
    public String ct_at;
    @SerializedName("goods")
    public List<GoodInfo> goods;
    @SerializedName("ocode")
    public String ocode;

    /**
     * One goods line inside the order; its Parcel layout is the six strings sg_id, num, spec,
     * name, pics, gp, in that order.
     */
    public static class GoodInfo implements Parcelable{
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

        /**
         * No-argument constructor, kept alongside the Parcel one so an entry can be built without
         * a Parcel.
         */
        public GoodInfo() {
        }

        /**
         * Reads must match writeToParcel step for step; swapping two reads would silently put, for
         * example, the num value into spec.
         */
        public GoodInfo(Parcel in) {
            sg_id = in.readString();
            num = in.readString();
            spec = in.readString();
            name = in.readString();
            pics = in.readString();
            gp = in.readString();
        }

        /**
         * Parcel looks up this static field to rebuild GoodInfo entries, including the elements
         * that FillingOrder's constructor reads with readParcelableArray.
         */
        public static final Creator<GoodInfo> CREATOR = new Creator<GoodInfo>() {
            @Override
            public GoodInfo createFromParcel(Parcel in) {
                return new GoodInfo(in);
            }

            @Override
            public GoodInfo[] newArray(int size) {
                return new GoodInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(sg_id);
            dest.writeString(num);
            dest.writeString(spec);
            dest.writeString(name);
            dest.writeString(pics);
            dest.writeString(gp);
        }
    }

    public FillingOrder() {
    }

    /**
     * Reads in the order writeToParcel writes: five strings (id to remark), then the two ints
     * state and order_type, then four strings (ct_at to box_order_discount), then the goods array.
     * A new field has to go at the same position in both methods, or every later value lands in
     * the wrong field.
     */
    public FillingOrder(Parcel in) {
        id = in.readString();
        ocode = in.readString();
        addr = in.readString();
        dy_at = in.readString();
        remark = in.readString();
        state = in.readInt();
        order_type = in.readInt();
        ct_at = in.readString();
        total_price = in.readString();
        price = in.readString();
        box_order_discount = in.readString();
        // The class loader of GoodInfo is passed so that the array elements can be resolved to
        // that class when they are unparcelled.
        Parcelable[] pars = in.readParcelableArray(GoodInfo.class.getClassLoader());
        // readParcelableArray returns Parcelable[], so the elements are copied into a GoodInfo[]
        // of the same length. Arrays.asList then wraps that array as a fixed-size list: set works,
        // but add or remove throw UnsupportedOperationException.
        goods = Arrays.asList(Arrays.asList(pars).toArray(new GoodInfo[pars.length]));
    }

    public static final Creator<FillingOrder> CREATOR = new Creator<FillingOrder>() {
        @Override
        public FillingOrder createFromParcel(Parcel in) {
            return new FillingOrder(in);
        }

        @Override
        public FillingOrder[] newArray(int size) {
            return new FillingOrder[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(ocode);
        dest.writeString(addr);
        dest.writeString(dy_at);
        dest.writeString(remark);
        dest.writeInt(state);
        dest.writeInt(order_type);
        dest.writeString(ct_at);
        dest.writeString(total_price);
        dest.writeString(price);
        dest.writeString(box_order_discount);
        // The list is copied into a GoodInfo array of exactly its size, so the constructor gets
        // the entries back in list order.
        dest.writeParcelableArray(goods.toArray(new GoodInfo[goods.size()]), 0);
    }
}
