/*
 * Carries an order being filled in, mapped from JSON by Gson and passed between Android components
 * as a Parcelable, together with its nested GoodInfo goods lines. Both classes keep the rule that
 * writeToParcel and the Parcel constructor handle the same fields in the same order, with the
 * goods list written last as a GoodInfo array.
 */
package com.dorrivio.common.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

public class FillingOrder implements Parcelable {
    @SerializedName("id")
    public String id;// 商家id
    @SerializedName("ocode")
    public String ocode;// 订单code
    @SerializedName("addr")
    public String addr;// 收货地址id
    @SerializedName("dy_at")
    public String dy_at;// 预计送达时间
    @SerializedName("remark")
    public String remark;// 备注
    @SerializedName("state")
    public int state;// 订单状态 新建为 0
    @SerializedName("order_type")
    public int order_type;//3即期 2预定
    @SerializedName("ct_at")
    public String ct_at;// 创建时间，预定时才有
    @SerializedName("total_price")
    public String total_price; // 总价
    @SerializedName("price")
    public String price;// 价格
    @SerializedName("box_order_discount")
    public String box_order_discount;// 包间费用
    @SerializedName("goods")
    public List<GoodInfo> goods;

    /**
     * Leaves every field null or 0 and goods null, so goods must be assigned before the object is
     * written to a parcel.
     */
    public FillingOrder() {
    }

    /**
     * Reads fields in the order writeToParcel writes them; a mismatch would shift every later
     * value.
     */
    public FillingOrder(Parcel in) {
        this.id = in.readString();
        this.ocode = in.readString();
        this.addr = in.readString();
        this.dy_at = in.readString();
        this.remark = in.readString();
        this.state = in.readInt();
        this.order_type = in.readInt();
        this.ct_at = in.readString();
        this.total_price = in.readString();
        this.price = in.readString();
        this.box_order_discount = in.readString();
        // Uses GoodInfo's class loader so the nested elements can be recreated through
        // GoodInfo.CREATOR.
        Parcelable[] pars = in.readParcelableArray(GoodInfo.class.getClassLoader());
        // Copies the Parcelable array into a GoodInfo array, so an element of another type throws
        // ArrayStoreException; Arrays.asList then gives a fixed-size list whose add or remove
        // throws UnsupportedOperationException.
        this.goods = Arrays.asList(Arrays.asList(pars).toArray(new GoodInfo[pars.length]));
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

    /**
     * Zero because neither class writes file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.ocode);
        dest.writeString(this.addr);
        dest.writeString(this.dy_at);
        dest.writeString(this.remark);
        dest.writeInt(this.state);
        dest.writeInt(this.order_type);
        dest.writeString(this.ct_at);
        dest.writeString(this.total_price);
        dest.writeString(this.price);
        dest.writeString(this.box_order_discount);
        // goods must be non-null when writing; it goes out as a typed array, so two lines become a
        // GoodInfo[2].
        dest.writeParcelableArray(this.goods.toArray(new GoodInfo[this.goods.size()]), 0);
    }

    /**
     * One goods line inside the order; its Parcel constructor and writeToParcel share the order
     * sg_id, num, spec, name, pics, gp, all as strings.
     */
    public static class GoodInfo implements Parcelable {
        public GoodInfo() {
        }

        public GoodInfo(Parcel in) {
            this.sg_id = in.readString();
            this.num = in.readString();
            this.spec = in.readString();
            this.name = in.readString();
            this.pics = in.readString();
            this.gp = in.readString();
        }

        @SerializedName("sg_id")
        public String sg_id;
        @SerializedName("num")
        public String num;
        @SerializedName("spec")
        public String spec;
        @SerializedName("name")
        public String name;
        @SerializedName("pics")
        public String pics;
        @SerializedName("gp")
        public String gp;

        /**
         * Lets readParcelableArray rebuild each GoodInfo from the parcel.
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
            dest.writeString(this.sg_id);
            dest.writeString(this.num);
            dest.writeString(this.spec);
            dest.writeString(this.name);
            dest.writeString(this.pics);
            dest.writeString(this.gp);
        }
    }
}
