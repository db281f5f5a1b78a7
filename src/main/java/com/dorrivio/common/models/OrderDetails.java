/*
 * Holds one order as the client uses it, built either from a RespOrderDetails network response or
 * from an Android Parcel. writeToParcel writes it back out in the exact field order the Parcel
 * constructor reads. Line items are kept as a list of RespStoreGood plus three maps keyed by the
 * same goods objects, giving each item's count, amount and exclusive flag. RespStoreGood compares
 * by id, so the maps hold one entry per goods id, and the lookup helpers fall back to 0 or false
 * for goods not in the order. The order state travels through the parcel as the string produced by
 * OrderStatusTranslator.
 */
package com.dorrivio.common.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrivio.common.helper.OrderStatusTranslator;
import com.dorrivio.common.network.response.RespOrderDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderDetails implements Parcelable {
    /**
     * Marker kept in speedRating and serviceRating when the order has no comment to take scores
     * from.
     */
    private static final int INVALID_RATING = -1;

    public static final Parcelable.Creator<OrderDetails> CREATOR = new Parcelable.Creator<OrderDetails>() {
        @Override
        public OrderDetails createFromParcel(Parcel source) {
            return new OrderDetails(source);
        }

        @Override
        public OrderDetails[] newArray(int size) {
            return new OrderDetails[size];
        }
    };
    /**
     * Set only by the network constructor and never written to the parcel, so an instance rebuilt
     * from a Parcel has it null.
     */
    public RespOrderDetails respOrderDetails;
    private long id;
    private String ocode = "";
    private int storeId;
    private String storePhone;
    private String storeNimAccId;
    private String buyerNimAccId;
    private OrderStatus state;
    private long createdTime;
    private long deliveryTime;
    private long sendAtTime;
    private String remark;
    private String refusedRemark;
    private String canceledRemark;
    private double totalPrice;
    private double freight;
    private double couponPrice;
    private double realPayPrice;
    private ArrayList<RespStoreGood> goodsList;
    /**
     * The count, amount and exclusive maps share their keys with goodsList. A goods id that
     * appears twice in the response keeps a single map entry holding the later line's values,
     * while goodsList keeps both lines.
     */
    private HashMap<RespStoreGood, Integer> goodsWithCount;
    private HashMap<RespStoreGood, Double> goodsWithAmountPrice;
    private HashMap<RespStoreGood, Boolean> goodsWithExclusive;
    private String receiverName;
    private String phone;
    private String addr;
    private boolean isCommented;
    private int speedRating = INVALID_RATING;
    private int serviceRating = INVALID_RATING;
    private String extraRating = "";
    private long payTime;

    /**
     * Reads fields in the same order writeToParcel writes them; adding, removing or reordering a
     * field in one place without the other shifts every later read. The maps come back as plain
     * HashMaps, with their contents loaded through this class's class loader.
     */
    public OrderDetails(Parcel in) {
        id = in.readLong();
        ocode = in.readString();
        storeId = in.readInt();
        String state = in.readString();
        // The state arrives as the string written by writeToParcel and is turned back into an
        // OrderStatus here.
        this.state = OrderStatusTranslator.translateToOrderStatus(state);
        createdTime = in.readLong();
        deliveryTime = in.readLong();
        remark = in.readString();
        refusedRemark = in.readString();
        canceledRemark = in.readString();
        totalPrice = in.readDouble();
        freight = in.readDouble();
        couponPrice = in.readDouble();
        realPayPrice = in.readDouble();
        receiverName = in.readString();
        phone = in.readString();
        addr = in.readString();
        // The boolean travels as an int, where 1 means commented and any other value means false.
        isCommented = in.readInt() == 1;
        speedRating = in.readInt();
        serviceRating = in.readInt();
        extraRating = in.readString();
        storePhone = in.readString();
        storeNimAccId = in.readString();
        buyerNimAccId = in.readString();

        goodsList = new ArrayList<>();
        in.readTypedList(goodsList, RespStoreGood.CREATOR);
        goodsWithCount = new HashMap<>();
        in.readMap(goodsWithCount, OrderDetails.class.getClassLoader());
        goodsWithAmountPrice = new HashMap<>();
        in.readMap(goodsWithAmountPrice, OrderDetails.class.getClassLoader());
        goodsWithExclusive = new HashMap<>();
        in.readMap(goodsWithExclusive, OrderDetails.class.getClassLoader());
        sendAtTime = in.readLong();
        payTime = in.readLong();
    }

    /**
     * Copies the scalar fields straight from the response and converts each response goods line
     * into a RespStoreGood. details.getGoods() must be non-null, because the loop iterates it
     * directly.
     */
    public OrderDetails(RespOrderDetails details) {
        this.respOrderDetails = details;
        id = details.getId();
        ocode = details.getOcode();
        storeId = details.getStoreId();
        state = OrderStatusTranslator.translateToOrderStatus(details.getState());
        createdTime = details.getCreatedTime();
        deliveryTime = details.getDeliveryTime();
        remark = details.getRemark();
        refusedRemark = details.getRefusedRemark();
        canceledRemark = details.getCanceledRemark();
        totalPrice = details.getTotalPrice();
        freight = details.getFreight();
        couponPrice = details.getCouponPrice();
        realPayPrice = details.getRealPayPrice();
        receiverName = details.getReceiverName();
        phone = details.getPhone();
        addr = details.getAddr();

        // Scores are read only when the order is commented and carries a comment object; otherwise
        // the ratings stay at INVALID_RATING and extraRating stays empty.
        if (details.isCommented() && details.getComment() != null) {
            speedRating = details.getComment().getSpeedScore();
            serviceRating = details.getComment().getServiceScore();
            extraRating = details.getComment().getExtraRemark();
        }
        isCommented = details.isCommented();
        storePhone = details.getStorePhone();
        storeNimAccId = details.getStoreNimAccId();
        buyerNimAccId = details.getBuyerNimAccId();

        goodsList = new ArrayList<>();
        // LinkedHashMap keeps entries in the response's goods order, so iterating any of the maps
        // follows the same order as goodsList.
        goodsWithCount = new LinkedHashMap<>();
        goodsWithAmountPrice = new LinkedHashMap<>();
        goodsWithExclusive = new LinkedHashMap<>();
        sendAtTime = details.getSendAtTime();
        payTime = details.getPayTime();
        List<RespOrderDetails.Goods> network_goodsList = details.getGoods();
        // Example: goods A with num 2, amount 9.5 and not exclusive becomes one list entry plus
        // the map entries A→2, A→9.5 and A→false.
        for (RespOrderDetails.Goods network_goods : network_goodsList) {
            RespStoreGood goods = new RespStoreGood(network_goods);
            goodsList.add(goods);
            goodsWithCount.put(goods, network_goods.getNum());
            goodsWithAmountPrice.put(goods, network_goods.getAmount());
            goodsWithExclusive.put(goods, network_goods.isExclusive());
        }
    }

    public long getId() {
        return id;
    }

    public String getOcode() {
        return ocode;
    }

    public int getStoreId() {
        return storeId;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public long getDeliveryTime() {
        return deliveryTime;
    }

    public double getCouponPrice() {
        return couponPrice;
    }

    public String getRemark() {
        return remark;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public double getRealPayPrice() {
        return realPayPrice;
    }

    public double getFreight() {
        return freight;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddr() {
        return addr;
    }

    public int getSpeedRating() {
        return speedRating;
    }

    public int getServiceRating() {
        return serviceRating;
    }

    public String getExtraRating() {
        return extraRating;
    }

    public boolean isCommented() {
        return isCommented;
    }

    public OrderStatus getState() {
        return state;
    }

    public String getRefusedRemark() {
        return refusedRemark;
    }

    public String getCanceledRemark() {
        return canceledRemark;
    }

    public String getStorePhone() {
        return storePhone;
    }

    public String getStoreNimAccId() {
        return storeNimAccId;
    }

    public String getBuyerNimAccId() {
        return buyerNimAccId;
    }

    public long getPayTime() {
        return payTime;
    }

    /**
     * Returns the live list and the getters below return the live maps, so changes made by callers
     * show up in later parcel writes.
     */
    public ArrayList<RespStoreGood> getGoodsList() {
        return goodsList;
    }

    public HashMap<RespStoreGood, Integer> getGoodsWithCount() {
        return goodsWithCount;
    }
    
    /**
     * Returns the per-goods amount map, filled from each goods line's getAmount().
     */
    public HashMap<RespStoreGood, Double> getGoodsWithRepayPrice() {
        return goodsWithAmountPrice;
    }

    public long getSendAtTime() {
        return sendAtTime;
    }

    public void setSendAtTime(long sendAtTime) {
        this.sendAtTime = sendAtTime;
    }

    /**
     * Goods absent from the order give 0 instead of unboxing a null. Lookup uses
     * RespStoreGood.equals, so any goods object with the same id matches.
     */
    public int getGoodsCount(RespStoreGood goods) {
        return goodsWithCount.containsKey(goods) ? goodsWithCount.get(goods) : 0;
    }

    /**
     * Absent goods count as not exclusive.
     */
    public boolean isGoodsExclusive(RespStoreGood goods) {
        return goodsWithExclusive.containsKey(goods) ? goodsWithExclusive.get(goods) : false;
    }
    
    /**
     * Absent goods give 0, the same fallback as getGoodsCount.
     */
    public double getGoodsRealPay(RespStoreGood goods) {
        return goodsWithAmountPrice.containsKey(goods) ? goodsWithAmountPrice.get(goods) : 0;
    }
    
    /**
     * Scans the exclusive flags and stops at the first true one; an order with no goods returns
     * false.
     */
    public boolean hasExclusiveGoods() {
        for (Map.Entry<RespStoreGood, Boolean> item : goodsWithExclusive.entrySet()) {
            if (item.getValue()) {
                return true;
            }
        };
        return false;
    }

    public HashMap<RespStoreGood, Boolean> getGoodsWithExclusive() {
        return goodsWithExclusive;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must mirror the Parcel constructor's read order. respOrderDetails is not
     * written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getId());
        dest.writeString(getOcode());
        dest.writeInt(getStoreId());
        // The state is written as a string through OrderStatusTranslator, and the Parcel
        // constructor turns it back into an OrderStatus.
        dest.writeString(OrderStatusTranslator.translateToRequestParams(getState()));
        dest.writeLong(getCreatedTime());
        dest.writeLong(getDeliveryTime());
        dest.writeString(getRemark());
        dest.writeString(getRefusedRemark());
        dest.writeString(getCanceledRemark());
        dest.writeDouble(getTotalPrice());
        dest.writeDouble(getFreight());
        dest.writeDouble(getCouponPrice());
        dest.writeDouble(getRealPayPrice());
        dest.writeString(getReceiverName());
        dest.writeString(getPhone());
        dest.writeString(getAddr());
        dest.writeInt(isCommented() ? 1 : 0);
        dest.writeInt(getSpeedRating());
        dest.writeInt(getServiceRating());
        dest.writeString(getExtraRating());
        dest.writeString(getStorePhone());
        dest.writeString(getStoreNimAccId());
        dest.writeString(getBuyerNimAccId());
        // Each RespStoreGood writes itself through writeTypedList. The three maps follow through
        // writeMap, which writes their goods keys again.
        dest.writeTypedList(getGoodsList());
        dest.writeMap(getGoodsWithCount());
        dest.writeMap(getGoodsWithRepayPrice());
        dest.writeMap(getGoodsWithExclusive());
        dest.writeLong(getSendAtTime());
        dest.writeLong(getPayTime());
    }
}
