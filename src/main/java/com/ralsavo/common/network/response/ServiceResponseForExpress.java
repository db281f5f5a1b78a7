/*
 * Holds one parcel record read from JSON, covering the recipient, the store and three timestamps,
 * with getters only. Field names differ from the JSON keys in several places, so @SerializedName
 * decides which key fills each field.
 */
package com.ralsavo.common.network.response;

import com.google.gson.annotations.SerializedName;

public class ServiceResponseForExpress {
	@SerializedName("ecode")
	private String expressCode;
	@SerializedName("store_id")
	private int storeId;
	private String recipient;
	private String phone;
	@SerializedName("recipient_addr")
	private String address;
	@SerializedName("store_contacts")
	private String storeContacts;
	@SerializedName("store_phone")
	private String storePhone;
	@SerializedName("store_addr")
	private String storeAddress;

	@SerializedName("created_at")
	private long createdTime;
	/**
	 * The send_at key fills receivedTime, so getReceivedTime returns whatever the service sent
	 * under send_at.
	 */
	@SerializedName("send_at")
	private long receivedTime;
	/**
	 * Filled from the key state by field name, as are recipient and phone.
	 */
	private int state;
	@SerializedName("delivery_at")
	private long deliveryTime;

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
