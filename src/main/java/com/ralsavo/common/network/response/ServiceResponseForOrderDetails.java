/*
 * Holds one order as read from JSON: ids, prices, remarks, timestamps, an optional comment and the
 * list of goods in it. Short JSON keys such as gp_sum, co_price and dy_at are mapped to readable
 * field names by @SerializedName, so a field's name is no guide to the key that fills it. Getters
 * return the stored values, except isCommented, which turns a numeric flag into a boolean, and
 * getGoods, which replaces a missing list with an empty one.
 */
package com.ralsavo.common.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ServiceResponseForOrderDetails {
	private String ocode;
	@SerializedName("buyer_id")
	private int buyerId;
	@SerializedName("store_id")
	private int storeId;

	@SerializedName("store_phone")
	private String storePhone;
	@SerializedName("rec")
	private String receiverName;

	@SerializedName("uc_code")
	private String usedCouponCode;
	@SerializedName("co_price")
	private double couponPrice;
	@SerializedName("dy_at")
	private long deliveryTime;

	@SerializedName("gp_sum")
	private double totalPrice;
	@SerializedName("price")
	private double realPayPrice;
	private double freight;

	private String phone;
	private String addr;
	/**
	 * State arrives as a string and getState returns it unparsed.
	 */
	private String state;
	private String remark;

	//store refuse remark
	@SerializedName("r_remark")
	private String refusedRemark;
	//customer cancel remark
	@SerializedName("c_remark")
	private String canceledRemark;

	@SerializedName("is_comment")
	private int isCommented;
	@SerializedName("comment")
	private ServiceResponseForOrderComment comment;

	@SerializedName("pay_at")
	private long payTime;
	@SerializedName("ct_at")
	private long createdTime;

	/**
	 * Filled from goods_num, a number sent by the service, separate from the goods list below.
	 */
	@SerializedName("goods_num")
	private int categoryNum;
	@SerializedName("store_im_accid")
	private String storeNimAccId;
	@SerializedName("buyer_im_accid")
	private String buyerNimAccId;

	private ArrayList<Goods> goods;

	/**
	 * One line of the order: item id, quantity, name, spec, description, pics string and the price
	 * from key gp. The constructor sets every field, and there are no setters.
	 */
	public static class Goods {
		private int id;
		private int num;
		private String name;
		private String spec;
		private String desc;
		private String pics;
		@SerializedName("gp")
		private double price;

		public Goods(int id, int num, String name, String spec, String desc, String pics, double price) {
			this.id = id;
			this.num = num;
			this.name = name;
			this.spec = spec;
			this.desc = desc;
			this.pics = pics;
			this.price = price;
		}

		public double getPrice() {
			return price;
		}

		public int getId() {
			return id;
		}

		public int getNum() {
			return num;
		}

		public String getName() {
			return name;
		}

		public String getSpec() {
			return spec;
		}

		public String getDesc() {
			return desc;
		}

		public String getPics() {
			return pics;
		}
	}

	public String getOcode() {
		return ocode;
	}

	public int getBuyerId() {
		return buyerId;
	}

	public int getStoreId() {
		return storeId;
	}

	public String getUsedCouponCode() {
		return usedCouponCode;
	}

	public double getCouponPrice() {
		return couponPrice;
	}

	public long getDeliveryTime() {
		return deliveryTime;
	}

	public int getCategoryNum() {
		return categoryNum;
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

	public String getPhone() {
		return phone;
	}

	public String getAddr() {
		return addr;
	}

	public String getState() {
		return state;
	}

	public String getRemark() {
		return remark;
	}

	public String getRefusedRemark() {
		return refusedRemark;
	}

	public String getCanceledRemark() {
		return canceledRemark;
	}

	/**
	 * True only when is_comment is exactly 1; 0, a missing key (left at 0) or any other number
	 * gives false.
	 */
	public boolean isCommented() {
		return isCommented == 1;
	}

	public ServiceResponseForOrderComment getComment() {
		return comment;
	}

	public long getPayTime() {
		return payTime;
	}

	public long getCreatedTime() {
		return createdTime;
	}

	public String getReceiverName() {
		return receiverName;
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

	/**
	 * Stores an empty list the first time goods is null, so callers can loop without a null check,
	 * and later calls return that same list, including anything added to it.
	 */
	public ArrayList<Goods> getGoods() {
		if (goods == null) {
			goods = new ArrayList<>();
		}
		return goods;
	}
}
