package com.dorrivio.common.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * @Desc: the class description of order details.
 */
public class RespOrderDetails {
    // the id of order
    private long id;
    // the code of order
    private String ocode;
    // the buyer's id
    @SerializedName("buyer_id")
    private int buyerId;
    // the store's id
    @SerializedName("store_id")
    private int storeId;
    // the coupon that bought person used
    @SerializedName("uc_code")
    private String usedCouponCode;
    // the price of coupon
    @SerializedName("co_price")
    private double couponPrice;
    // the delivery time
    @SerializedName("dy_at")
    private long deliveryTime;
    // the number of categories of goods
    @SerializedName("goods_num")
    private int categoryNum;
    // the total price of goods in the order
    @SerializedName("gp_sum")
    private double totalPrice;
    // the true pay price of order
    @SerializedName("price")
    private double realPayPrice;
    // the freight
    private double freight;
    // the phone number that receive this order
    private String phone;
    // the address that receive this order
    private String addr;
    // the current state of the order
    private String state;
    // bought person's remark for the order
    private String remark;
    // store's remark for the order when refused
    @SerializedName("r_remark")
    private String refusedRemark;
    // store's remark for the order when canceled
    @SerializedName("c_remark")
    private String canceledRemark;
    // the data object of a comment
    @SerializedName("comment")
    private RespComment comment;
    // the time instance of pay successful
    @SerializedName("pay_at")
    private long payTime;
    // the time instance of create order
    @SerializedName("ct_at")
    private long createdTime;
    // receiver's name of the order
    @SerializedName("rec")
    private String receiverName;
    /**
     * Read from store_phone.
     */
    @SerializedName("store_phone")
    private String storePhone;
    // the flag of whether have commented or not
    @SerializedName("is_comment")
    private int isCommented;
    /**
     * NIM account ids of the buyer and the store, read from buyer_im_accid and store_im_accid.
     */
    @SerializedName("buyer_im_accid")
    private String buyerNimAccId;
    @SerializedName("store_im_accid")
    private String storeNimAccId;
    /**
     * Kept as text because the value can be the literal "false". Gson sets this field directly and
     * does not call setSend_at; getSendAtTime derives sendAtTime from it.
     */
    @SerializedName("send_at")
    private String send_at;


    /**
     * Derived from send_at by setSend_at: "false" gives 0, and "1500" gives 1500.
     */
    private long sendAtTime;
    // the goods list in the order
    private ArrayList<Goods> goods;

    //the user's points total
    public String user_point;
    /**
     * Points values are kept as strings; nothing parses them here.
     */
    public String user_point_rmb;
    private int garbage_service;

    /**
     * Only the value 1 counts; a missing key reads 0, so it returns false.
     */
    public boolean haveGarbageService() {
        return garbage_service == 1;
    }

    /**
     * Public fields that callers read directly; they are 0 and false when the keys are absent.
     */
    public int left_time_refund;
    public boolean can_refund;

    /**
     * Gets the id of this order.
     *
     * @return the id
     */
    public long getId() {
        // The order id is a long, while buyerId and storeId are ints.
        return id;
    }

    /**
     * Gets the code of this order.
     *
     * @return the order code
     */
    public String getOcode() {
        return ocode;
    }

    /**
     * Gets the buyer id that bought this order.
     *
     * @return the buyer id
     */
    public int getBuyerId() {
        return buyerId;
    }

    /**
     * Gets the store id that sold this order.
     *
     * @return the store id
     */
    public int getStoreId() {
        return storeId;
    }

    /**
     * Gets the used coupon code for this order.
     *
     * @return the used coupon code
     */
    public String getUsedCouponCode() {
        return usedCouponCode;
    }

    /**
     * Gets the price of used coupon.
     *
     * @return the coupon price
     */
    public double getCouponPrice() {
        return couponPrice;
    }

    /**
     * Gets the delivery time of the order.
     *
     * @return the deliver time
     */
    public long getDeliveryTime() {
        return deliveryTime;
    }

    /**
     * Gets number of the categories that order included.
     *
     * @return the category num
     */
    public int getCategoryNum() {
        // Read from goods_num.
        return categoryNum;
    }

    /**
     * Gets total price of all the goods which in this order.
     *
     * @return the total price
     */
    public double getTotalPrice() {
        // Read from gp_sum. The key "price" maps to realPayPrice, not here.
        return totalPrice;
    }

    /**
     * Gets true pay price for this order.
     *
     * @return the true pay price
     */
    public double getRealPayPrice() {
        return realPayPrice;
    }

    /**
     * Gets freight of this order.
     *
     * @return the freight
     */
    public double getFreight() {
        return freight;
    }

    /**
     * Gets receiver's phone for this order.
     *
     * @return the receiver's phone
     */
    public String getPhone() {
        return phone;
    }

    /**
     * Gets receiver's address for this order.
     *
     * @return the receiver's address
     */
    public String getAddr() {
        return addr;
    }

    /**
     * Gets current state of the order.
     *
     * @return the state
     */
    public String getState() {
        // The state is a string here, unlike RespExpress, where it is an int.
        return state;
    }

    /**
     * Gets buyer's remark for this order.
     *
     * @return the remark
     */
    public String getRemark() {
        return remark;
    }

    /**
     * Gets refused remark which store gave when refuse the order.
     *
     * @return the refused remark
     */
    public String getRefusedRemark() {
        return refusedRemark;
    }

    /**
     * Gets canceled remark which store gave when cancel the order.
     *
     * @return the canceled remark
     */
    public String getCanceledRemark() {
        return canceledRemark;
    }

    /**
     * Have commented boolean.
     *
     * @return true if have commented the order.
     */
    public boolean isCommented() {
        // Only is_comment == 1 counts as commented; a missing key reads as false.
        return isCommented == 1;
    }

    /**
     * Gets the data object of a comment.
     *
     * @return the comment
     */
    public RespComment getComment() {
        return comment;
    }

    /**
     * Gets time which had been paid for this order successfully.
     *
     * @return the pay time
     */
    public long getPayTime() {
        // It is 0 when pay_at is missing.
        return payTime;
    }

    /**
     * Gets time which had been created for this order.
     *
     * @return the created time
     */
    public long getCreatedTime() {
        return createdTime;
    }

    /**
     * Gets receiver's name of the order.
     *
     * @return the receiver's name
     */
    public String getReceiverName() {
        return receiverName;
    }

    /**
     * Gets phone number of the store.
     *
     * @return the store phone
     */
    public String getStorePhone() {
        return storePhone;
    }

    /**
     * Gets NIM account id of the store.
     *
     * @return the store NIM account id
     */
    public String getStoreNimAccId() {
        return storeNimAccId;
    }

    /**
     * Gets NIM account id of the buyer.
     *
     * @return the buyer NIM account id
     */
    public String getBuyerNimAccId() {
        return buyerNimAccId;
    }

    /**
     * Gets goods list of the order.
     *
     * @return the goods
     */
    public ArrayList<Goods> getGoods() {
        // Replaces a null list with an empty one and keeps it, so callers can iterate without a
        // null check and items they add persist.
        if (goods == null) {
            goods = new ArrayList<>();
        }
        return goods;
    }

    /**
     * Gets time instance of send goods actually
     *
     * @return the send time . If 0 represent the time is false .
     */
    public long getSendAtTime() {
        // Gson fills send_at only, so the time is derived from it here.
        if (sendAtTime == 0 && send_at != null) {
            setSend_at(send_at);
        }
        return sendAtTime;
    }

    public void setSendAtTime(long sendAtTime) {
        this.sendAtTime = sendAtTime;
    }

    /**
     * send_at is stored before parsing, so it keeps the new text even if parsing throws.
     */
    public void setSend_at(String send_at) {
        this.send_at = send_at;
        // Putting the constant first keeps a null send_at from failing here; a null goes to the
        // else branch instead.
        if ("false".equals(send_at)) {
            sendAtTime = 0;
        } else {
            // Any value other than "false" must be a base-10 long. Null or text such as "12.5"
            // throws NumberFormatException.
            sendAtTime = Long.parseLong(send_at);
        }
    }

    /**
     * @Desc: the class description of goods in the order.
     */
    public static class Goods {
        /**
         * One line item of the order.
         */
        private int id;
        private int num;
        private String name;
        private String spec;
        private String desc;
        private String pics;
        /**
         * Read from gp; the javadoc on getAmount() gives amount as the total money for the line.
         */
        @SerializedName("gp")
        private double price;
        private double amount;
        /**
         * Read from is_vip; vip_buy_num is read into exclusiveNum below.
         */
        @SerializedName("is_vip")
        private boolean isExclusive;
        @SerializedName("vip_buy_num")
        private int exclusiveNum;

        /**
         * amount comes last, after exclusiveNum, unlike the field order. Swapping price and amount
         * still compiles because both are doubles.
         */
        public Goods(int id, int num, String name, String spec,
                     String desc, String pics, double price,
                     boolean isExclusive,
                     int exclusiveNum, double amount) {
            this.id = id;
            this.num = num;
            this.name = name;
            this.spec = spec;
            this.desc = desc;
            this.pics = pics;
            this.price = price;
            this.isExclusive = isExclusive;
            this.exclusiveNum = exclusiveNum;
            this.amount = amount;
        }

        /**
         * Gets price of this goods.
         *
         * @return the price
         */
        public double getPrice() {
            return price;
        }

        /**
         * Gets id of this goods
         *
         * @return the good id
         */
        public int getId() {
            return id;
        }

        /**
         * Gets number of this goods that has been bought.
         *
         * @return the good number
         */
        public int getNum() {
            return num;
        }

        /**
         * Gets name of this goods.
         *
         * @return the good name
         */
        public String getName() {
            return name;
        }

        /**
         * Gets specification of this goods.
         *
         * @return the good spec
         */
        public String getSpec() {
            return spec;
        }

        /**
         * Gets description text of this goods.
         *
         * @return the good desc
         */
        public String getDesc() {
            return desc;
        }

        /**
         * Gets pictures string of this goods.
         *
         * @return the url of pictures for this goods
         */
        public String getPics() {
            return pics;
        }

        /**
         * Gets the total amount of money for this goods that has consumed.
         *
         * @return the amount
         */
        public double getAmount() {
            return amount;
        }

        /**
         * Is exclusive or not.
         *
         * @return the flag of exclusive goods
         */
        public boolean isExclusive() {
            return isExclusive;
        }
    }
}
