/*
 * Holds one order as received from the server, mapped from JSON by Gson, with its goods lines and
 * comment, and passes it between Android components as a Parcelable. Every value except goods and
 * comment is a string, including amounts, times and the state code. writeToParcel and the Parcel
 * constructor handle twenty-six string fields and then the goods array in one fixed order; comment
 * is not parcelled, so a parcelled copy has it null.
 */
package com.dorrivio.common.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

public class Order implements Parcelable {
    @SerializedName("ocode")
    public String ocode; // 订单号
    @SerializedName("buyer_id")
    public String buyer_id; // 买家mid
    @SerializedName("store_id")
    public String store_id; //商店id
    @SerializedName("uc_code")
    public String uc_code; // 优惠券code
    @SerializedName("co_price")
    public String co_price; // 优惠券面值
    @SerializedName("reduce_price")
    public String reduce_price; // 立减金额
    @SerializedName("dy_at")
    public String dy_at; // 预计送达时间
    @SerializedName("goods_num")
    public String goods_num; //商品数量
    @SerializedName("gp_sum")
    public String gp_sum; // 商品总金额
    @SerializedName("price")
    public String price; // 实际金额
    @SerializedName("freight")
    public String freight; // 运费
    @SerializedName("addr")
    public String addr; // 订单收货地址
    /**
     * The state code takes the form that OrderStatusTranslator.translateToOrderStatus reads, so
     * "3" gives DELIVERYING and "-2" gives REJECTED.
     */
    @SerializedName("state")
    public String state; // 订单状态:0:待付款 1:待接单-1:取消 2:待发货 3:配送中 4:已送达 5:已完成  -2:已拒单
    @SerializedName("remark")
    public String remark; // 下单时备注
    @SerializedName("r_remark")
    public String r_remark; // 配送人员留言
    @SerializedName("c_remark")
    public String c_remark; // 商家留言
    @SerializedName("total_price")
    public String total_price; // 总额
    @SerializedName("store_phone")
    public String store_phone; //商店电话
    @SerializedName("rec")
    public String rec; //收货人信息，格式为   姓名,电话,地址 主要用于显示
    @SerializedName("ct_at")
    public String ct_at; // 创建时间
    @SerializedName("pay_at")
    public String pay_at; // 支付时间
    @SerializedName("send_at")
    public String send_at; // 发货时间
    @SerializedName("end_at")
    public String end_at; // 完成时间
    @SerializedName("store_im_accid")
    public String store_im_accid;// 商家im账号
    @SerializedName("buyer_im_accid")
    public String buyer_im_accid;// 买家im账号
    @SerializedName("goods")
    public List<GoodInOrder> goods;
    /**
     * Kept as the text "1" or "0" rather than a boolean, so checks must compare strings.
     */
    @SerializedName("is_comment")
    public String is_comment; //1是已评价，0未评价
    /**
     * Not written to or read from a parcel, so it survives only on the instance Gson built.
     */
    @SerializedName("comment")
    public Comment comment;


    /**
     * Leaves every field null; parcelling an empty order writes null strings and a null goods
     * array.
     */
    public Order() {
    }

    /**
     * Reads the strings in the exact order writeToParcel writes them, then the goods array; a
     * field inserted in one method but not the other shifts every later value.
     */
    public Order(Parcel in) {
        this.ocode = in.readString();
        this.buyer_id = in.readString();
        this.store_id = in.readString();
        this.uc_code = in.readString();
        this.co_price = in.readString();
        this.reduce_price = in.readString();
        this.dy_at = in.readString();
        this.goods_num = in.readString();
        this.gp_sum = in.readString();
        this.price = in.readString();
        this.freight = in.readString();
        this.addr = in.readString();
        this.state = in.readString();
        this.remark = in.readString();
        this.r_remark = in.readString();
        this.c_remark = in.readString();
        this.total_price = in.readString();
        this.store_phone = in.readString();
        this.rec = in.readString();
        this.ct_at = in.readString();
        this.pay_at = in.readString();
        this.send_at = in.readString();
        this.end_at = in.readString();
        this.store_im_accid = in.readString();
        this.buyer_im_accid = in.readString();
        this.is_comment = in.readString();
        // The GoodInOrder class loader lets the nested elements be rebuilt through
        // GoodInOrder.CREATOR.
        Parcelable[] pars = in.readParcelableArray(GoodInOrder.class.getClassLoader());
        // A null array, written when goods was null, becomes null again; otherwise the elements
        // are copied into a GoodInOrder array, where an element of another type throws
        // ArrayStoreException, and wrapped in a fixed-size list that rejects add and remove.
        this.goods = pars == null ? null
                : Arrays.asList(Arrays.asList(pars).toArray(new GoodInOrder[pars.length]));
    }

    /**
     * Lets an Order be rebuilt from its parcel through the Parcel constructor.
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

    /**
     * Zero because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ocode);
        dest.writeString(this.buyer_id);
        dest.writeString(this.store_id);
        dest.writeString(this.uc_code);
        dest.writeString(this.co_price);
        dest.writeString(this.reduce_price);
        dest.writeString(this.dy_at);
        dest.writeString(this.goods_num);
        dest.writeString(this.gp_sum);
        dest.writeString(this.price);
        dest.writeString(this.freight);
        dest.writeString(this.addr);
        dest.writeString(this.state);
        dest.writeString(this.remark);
        dest.writeString(this.r_remark);
        dest.writeString(this.c_remark);
        dest.writeString(this.total_price);
        dest.writeString(this.store_phone);
        dest.writeString(this.rec);
        dest.writeString(this.ct_at);
        dest.writeString(this.pay_at);
        dest.writeString(this.send_at);
        dest.writeString(this.end_at);
        dest.writeString(this.store_im_accid);
        dest.writeString(this.buyer_im_accid);
        dest.writeString(this.is_comment);
        // Writing null keeps the slot, so the reader still finds an array entry and restores goods
        // as null.
        if (this.goods != null) {
            dest.writeParcelableArray(this.goods.toArray(new GoodInOrder[this.goods.size()]), 0);
        } else {
            dest.writeParcelableArray(null, 0);
        }

    }

    /**
     * One goods line inside an order; its seven string fields go through the parcel in the order
     * id, num, name, spec, desc, gp, pics.
     */
    public static class GoodInOrder implements Parcelable {
        public GoodInOrder() {
        }

        /**
         * Must read in the order writeToParcel below writes, or values land in the wrong fields.
         */
        public GoodInOrder(Parcel in) {
            this.id = in.readString();
            this.num = in.readString();
            this.name = in.readString();
            this.spec = in.readString();
            this.desc = in.readString();
            this.gp = in.readString();
            this.pics = in.readString();

        }

        @SerializedName("id")
        public String id; // 商品id
        @SerializedName("num")
        public String num;        // 商品num
        @SerializedName("name")
        public String name; // 商品名称
        @SerializedName("spec")
        public String spec; // 商品规格
        @SerializedName("desc")
        public String desc; // 商品简述
        @SerializedName("gp")
        public String gp; // 价格 （格式为 x.xx）
        @SerializedName("pics")
        public String pics; // 图片

        /**
         * Used by readParcelableArray in Order's Parcel constructor to rebuild each line.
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.num);
            dest.writeString(this.name);
            dest.writeString(this.spec);
            dest.writeString(this.desc);
            dest.writeString(this.gp);
            dest.writeString(this.pics);
        }
    }
}
