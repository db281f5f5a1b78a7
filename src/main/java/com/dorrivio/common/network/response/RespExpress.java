package com.dorrivio.common.network.response;

import com.google.gson.annotations.SerializedName;

/**
 * @Desc: the class description of express info
 */
public class RespExpress {
    // the express code
    @SerializedName("ecode")
    private String expressCode;
    // the bought person
    private String recipient;
    // phone of recipient
    private String phone;
    // address of recipient
    @SerializedName("recipient_addr")
    private String address;
    // time of express arrived
    @SerializedName("delivery_at")
    private long deliveryTime;
    // the contacts of store
    @SerializedName("store_contacts")
    private String storeContacts;
    // the phone number of store
    @SerializedName("store_phone")
    private String storePhone;
    // the address of store
    @SerializedName("store_addr")
    private String storeAddress;
    // the state of express
    private int state;
    // time of express that has been received
    @SerializedName("send_at")
    private long receivedTime;
    // time that express created
    @SerializedName("created_at")
    private long createdTime;
    /**
     * Read from store_id. Like the other primitive fields, it stays 0 when the key is missing.
     */
    @SerializedName("store_id")
    private int storeId;


    /**
     * Gets the store id.
     *
     * @return the store id
     */
    public int getStoreId() {
        return storeId;
    }

    /**
     * Gets the express code for this express.
     *
     * @return the express code
     */
    public String getExpressCode() {
        // Read from the JSON key ecode.
        return expressCode;
    }

    /**
     * Gets the bought person's name for this express
     *
     * @return the recipient
     */
    public String getRecipient() {
        return recipient;
    }

    /**
     * Gets the bought person's phone number for this express.
     *
     * @return the phone
     */
    public String getPhone() {
        return phone;
    }

    /**
     * Gets the address for this express to be delivered.
     *
     * @return the address
     */
    public String getAddress() {
        return address;
    }

    /**
     * Gets the express will be or have been delivered time.
     *
     * @return the delivery time
     */
    public long getDeliveryTime() {
        // Read from delivery_at. A value of 0 can mean the key was absent.
        return deliveryTime;
    }

    /**
     * Gets contacts information of the store.
     *
     * @return the store contacts
     */
    public String getStoreContacts() {
        return storeContacts;
    }

    /**
     * Gets the phone number of the express's store.
     *
     * @return the store phone
     */
    public String getStorePhone() {
        return storePhone;
    }

    /**
     * Gets the detail address of the express's store.
     *
     * @return the store address
     */
    public String getStoreAddress() {
        return storeAddress;
    }

    /**
     * Gets the state of express.
     *
     * @return the state
     */
    public int getState() {
        return state;
    }

    /**
     * Gets the time of express that has been received by bought person.
     *
     * @return the received time
     */
    public long getReceivedTime() {
        // Read from the JSON key send_at. It is 0 when that key is missing.
        return receivedTime;
    }

    /**
     * Gets the created time for express.
     *
     * @return the created time
     */
    public long getCreatedTime() {
        // Read from created_at. It is 0 when that key is missing.
        return createdTime;
    }

}
