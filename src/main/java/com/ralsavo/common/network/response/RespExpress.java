/*
 * Holds one express item from a server reply, read by Gson: @SerializedName maps keys such as
 * ecode, recipient_addr, delivery_at, send_at and created_at onto descriptive field names, and
 * read-only getters return the values unchanged.
 */
package com.ralsavo.common.network.response;

import com.google.gson.annotations.SerializedName;

/**
 * 响应-快递
 */

public class RespExpress {
    @SerializedName("store_id")
    private int storeId;
    @SerializedName("ecode")
    private String expressCode;                     //快递编码
    /**
     * recipient and phone need no annotation because their field names equal the JSON keys.
     */
    private String recipient;                       //收件人
    private String phone;                       //联系电话
    @SerializedName("recipient_addr")
    private String address;                     //收件地址
    /**
     * Like send_at and created_at below, this timestamp is stored as the raw long from the reply
     * and returned without conversion.
     */
    @SerializedName("delivery_at")
    private long deliveryTime;                  //期望送达时间戳
    @SerializedName("store_contacts")
    private String storeContacts;               //小区联系人
    @SerializedName("store_phone")
    private String storePhone;                  //小区联系人电话
    @SerializedName("store_addr")
    private String storeAddress;                //小区地址
    /**
     * Without an annotation, Gson fills state from a key named "state"; its values are not
     * interpreted here.
     */
    private int state;
    @SerializedName("send_at")
    private long receivedTime;                  //到达收件点时间戳
    @SerializedName("created_at")
    private long createdTime;                   //创建收件任务时间戳

    public int getStoreId() {
        return storeId;
    }

    public String getExpressCode() {
        return expressCode;
    }

    public String getRecipient() {
        return recipient;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public long getDeliveryTime() {
        return deliveryTime;
    }

    public String getStoreContacts() {
        return storeContacts;
    }

    public String getStorePhone() {
        return storePhone;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public int getState() {
        return state;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public long getCreatedTime() {
        return createdTime;
    }

}
