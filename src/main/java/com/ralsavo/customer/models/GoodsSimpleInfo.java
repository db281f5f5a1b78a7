/*
 * Holds one product's display data (id, name, prices, spec, picture, stock, purchase limit,
 * discount flag and sub-category) and lets it travel between Android components as a Parcelable.
 * It can be built from explicit values, from a store-goods response, from an order-details goods
 * entry, or read back from a Parcel. writeToParcel and the Parcel constructor must keep the same
 * field order. Picture size variants are derived from one base URL, and two instances count as
 * equal when their ids match.
 */
package com.ralsavo.customer.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralsavo.common.network.response.ServiceResponseForOrderDetails;
import com.ralsavo.common.network.response.ServiceResponseForStoreGoods;

public class GoodsSimpleInfo implements Parcelable {
    private int id;
    private String name;
    private double price;
    private double originalPrice;
    private String spec;
    private String picUrl;
    private int stock;
    private int limitNumber;
    private boolean hasDiscount;
    private GoodsCategory.SubCategory subCategory;
    /**
     * Sets every field directly from the arguments, with no validation or defaults.
     */
    public GoodsSimpleInfo(int id, String name, double price, double originalPrice,
                           String spec, String picUrl, int stock, int limitNumber,
                           boolean hasDiscount, GoodsCategory.SubCategory subCategory) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.originalPrice = originalPrice;
        this.spec = spec;
        this.picUrl = picUrl;
        this.stock = stock;
        this.limitNumber = limitNumber;
        this.subCategory = subCategory;
        this.hasDiscount = hasDiscount;
    }

    /**
     * Maps a store-goods response field by field; the response's old price becomes originalPrice
     * and its pic becomes picUrl.
     */
    public GoodsSimpleInfo(ServiceResponseForStoreGoods storeGoods) {
        this.id = storeGoods.getId();
        this.name = storeGoods.getName();
        this.price = storeGoods.getPrice();
        this.originalPrice = storeGoods.getOldPrice();
        this.spec = storeGoods.getSpec();
        this.picUrl = storeGoods.getPic();
        this.stock = storeGoods.getStock();
        this.limitNumber = storeGoods.getLimitNum();
        // Any positive discount value counts as discounted, so 1 gives true while 0 or a negative
        // value gives false.
        this.hasDiscount = storeGoods.getIsDiscount() > 0;
        // Wraps the response's category in a new SubCategory rather than keeping the response
        // object.
        this.subCategory = new GoodsCategory.SubCategory(storeGoods.getCategory());
    }

    /**
     * Sets only id, name, price, spec and picUrl, so originalPrice and stock stay 0, limitNumber
     * stays 0, hasDiscount stays false and subCategory stays null; with stock 0, isSoldOut returns
     * true for these instances.
     */
    public GoodsSimpleInfo(ServiceResponseForOrderDetails.Goods orderGoods) {
        this.id = orderGoods.getId();
        this.name = orderGoods.getName();
        this.price = orderGoods.getPrice();
        this.spec = orderGoods.getSpec();
        String picUrls = orderGoods.getPics();
        // A null or empty pics string leaves picUrl null, so the size helpers below also return
        // null.
        if (picUrls == null || picUrls.equals("")) {
            this.picUrl = null;
        } else {
            // Keeps only the first entry of the comma-separated list, for example "a.jpg,b.jpg"
            // gives "a.jpg".
            this.picUrl = orderGoods.getPics().split(",")[0];
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later value.
     */
    public GoodsSimpleInfo(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.price = in.readDouble();
        this.originalPrice = in.readDouble();
        this.spec = in.readString();
        this.picUrl = in.readString();
        this.stock = in.readInt();
        this.limitNumber = in.readInt();
        // The flag travels as an int, 1 or 0, because it is written that way in writeToParcel.
        this.hasDiscount = in.readInt() > 0;
        // Uses SubCategory's class loader so the nested Parcelable can be recreated; a null
        // written by writeParcelable is read back as null.
        this.subCategory = in.readParcelable(GoodsCategory.SubCategory.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.getId());
        dest.writeString(this.getName());
        dest.writeDouble(this.getPrice());
        dest.writeDouble(this.getOriginalPrice());
        dest.writeString(this.getSpec());
        dest.writeString(this.getPicUrl());
        dest.writeInt(this.getStock());
        dest.writeInt(this.getLimitNumber());
        dest.writeInt(this.hasDiscount ? 1 : 0);
        dest.writeParcelable(this.getSubCategory(), flags);
    }

    /**
     * Used by the Android framework to rebuild instances and arrays when they are unparceled.
     */
    public static final Creator<GoodsSimpleInfo> CREATOR = new Creator<GoodsSimpleInfo>() {
        @Override
        public GoodsSimpleInfo createFromParcel(Parcel source) {
            return new GoodsSimpleInfo(source);
        }

        @Override
        public GoodsSimpleInfo[] newArray(int size) {
            return new GoodsSimpleInfo[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public String getSpec() {
        return spec;
    }

    public String getPicUrl() {
        return picUrl;
    }

    /**
     * Appends a size suffix to the base URL, for example "abc" becomes "abc-small"; a null or
     * empty URL is returned unchanged instead of getting a suffix.
     */
    public String getPicSmallUrl() {
        return (this.picUrl == null || this.picUrl.equals("")) ? this.picUrl : (this.picUrl + "-small");
    }

    public String getPicMediumUrl() {
        return (this.picUrl == null || this.picUrl.equals("")) ? this.picUrl : (this.picUrl + "-medium");
    }

    public String getPicBigUrl() {
        return (this.picUrl == null || this.picUrl.equals("")) ? this.picUrl : (this.picUrl + "-big");
    }

    public int getStock() {
        return stock;
    }

    public int getLimitNumber() {
        return limitNumber;
    }

    public boolean hasDiscount() {
        return hasDiscount;
    }

    /**
     * Any stock of zero or below counts as sold out, so -1 also returns true.
     */
    public boolean isSoldOut() {
        return this.stock <= 0;
    }

    public GoodsCategory.SubCategory getSubCategory() {
        return subCategory;
    }

    @Override
    public boolean equals(Object o) {
        boolean res = true;
        if (this != o) {
            res = false;
            if (o instanceof GoodsSimpleInfo) {
                GoodsSimpleInfo goods = (GoodsSimpleInfo) o;
                if (goods.id == this.id) {
                    res = true;
                }
            }
        }
        return res;
    }

    @Override
    public int hashCode() {
        // Returns the id so equal objects, which share an id, always have equal hash codes.
        return this.id;
    }
}
