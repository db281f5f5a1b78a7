/*
 * Replenishment order (补货清单) model, filled by Gson from the JSON keys and also Parcelable, so a
 * whole order can travel in an Intent extra. writeToParcel and the Parcel constructor must read
 * and write the same fields in the same order, with the goods array last. Each GoodInfo parcels
 * its own fields the same way.
 */
package com.ralsavo.customer.ddbox;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

//用于接收补货清单
public class FillingOrder implements Parcelable {
    @SerializedName("id")
    public String id;
    @SerializedName("ocode")
    public String ocode;
    @SerializedName("addr") //配送地址
    public String addr;
    @SerializedName("dy_at") //送达时间
    public String dy_at;
    @SerializedName("remark") //补货说明
    public String remark;
    @SerializedName("state")
    public int state; //(1)待发货,(2)配送中,(3)已送达
    @SerializedName("order_type")
    public int order_type;
    @SerializedName("ct_at") //生成订单时间
    public String ct_at;
    @SerializedName("total_price") //订单总额
    public String total_price;
    @SerializedName("price") //实付金额
    public String price;
    @SerializedName("box_order_discount") //服务优惠金额
    public String box_order_discount;
    @SerializedName("goods") //商品数组
    public List<GoodInfo> goods;

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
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
        // Needs goods to be non-null because toArray is called on it; the array goes last, so the
        // reader takes it after all scalar fields.
        dest.writeParcelableArray(goods.toArray(new GoodInfo[goods.size()]), 0);
    }

    /**
     * Android rebuilds parcelled orders through this creator, which delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<FillingOrder> CREATOR = new Parcelable.Creator<FillingOrder>() {
        public FillingOrder createFromParcel(Parcel in) {
            return new FillingOrder(in);
        }

        public FillingOrder[] newArray(int size) {
            return new FillingOrder[size];
        }
    };

    public FillingOrder() {
    }

    /**
     * Must match writeToParcel field by field; swapping two reads of the same kind silently puts
     * values in the wrong fields.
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
        // GoodInfo's class loader lets the framework find GoodInfo.CREATOR for each element.
        Parcelable[] pars = in.readParcelableArray(GoodInfo.class.getClassLoader());
        // Copies the Parcelable[] into a GoodInfo[] and wraps it with Arrays.asList, so the
        // restored list is fixed-size and add or remove throws UnsupportedOperationException.
        goods = Arrays.asList(Arrays.asList(pars).toArray(new GoodInfo[pars.length]));
    }

    /**
     * Same JSON fields as Good, in a form that can be nested in the parcel.
     */
    public static class GoodInfo implements Parcelable {
        @SerializedName("sg_id")
        public String sg_id;
        @SerializedName("num")
        public String num;
        @SerializedName("spec")
        public String spec;
        @SerializedName("name")
        public String name;
        @SerializedName("pics") //缩略图
        public String pics;
        @SerializedName("gp") //商品单价
        public String gp;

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

        public static final Parcelable.Creator<GoodInfo> CREATOR = new Parcelable.Creator<GoodInfo>() {
            public GoodInfo createFromParcel(Parcel in) {
                return new GoodInfo(in);
            }

            public GoodInfo[] newArray(int size) {
                return new GoodInfo[size];
            }
        };

        public GoodInfo() {
        }

        /**
         * Same order as writeToParcel above.
         */
        public GoodInfo(Parcel in) {
            sg_id = in.readString();
            num = in.readString();
            spec = in.readString();
            name = in.readString();
            pics = in.readString();
            gp = in.readString();
        }
    }
}
