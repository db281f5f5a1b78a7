/*
 * Describes a store's goods item, filled from the full field constructor, from an order response's
 * goods line, or from a Parcel. The order-line constructor fills only id, name, price, spec and a
 * picture, leaving the rest at Java defaults. Equality and hashing use the id alone, which lets
 * OrderDetails key its per-goods maps by these objects. The picture helpers derive sized image
 * names by adding a suffix to pic, and getStock clamps an out-of-range stock to zero.
 */
package com.dorrivio.common.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dorrivio.common.network.response.RespOrderDetails;
import com.dorrivio.common.utils.LogP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RespStoreGood implements Parcelable {

    private static String TAG = "RespStoreGood";
    public int source;
    public String promotion_desc;
    

    /**
     * Parcelled after detail_imgs; stays null for goods built from an order line.
     */
    private Map<String, String> goods_attr;

    public String desc;

    private List<DetailImageEntity> detail_imgs;

    private int id;
    private int store_id;
    private String goods_name;
    private double price;
    private double old_price;
    private String spec;
    private String pic;
    /**
     * Stored as a long but exposed and parcelled as an int through getStock.
     */
    private long stock;
    private int limit_num;
    private GoodsCategory.SubCategory category;
    /**
     * Set only by the field constructor and then parcelled; hasDiscount() does not read it and
     * tests type instead.
     */
    private boolean hasDiscount;
    private int type;
    private int discount_limit_num;
    private double discount_price;
    private double amount;
    private int is_discount;
    private double unit_purchase_price;
    private double unit_price;
    private double weight;

    public static final Creator<RespStoreGood> CREATOR = new Creator<RespStoreGood>() {
        @Override
        public RespStoreGood createFromParcel(Parcel source) {
            return new RespStoreGood(source);
        }

        @Override
        public RespStoreGood[] newArray(int size) {
            return new RespStoreGood[size];
        }
    };

    /**
     * Takes stock as an int and the discount flag as isDiscount. desc, source, promotion_desc,
     * detail_imgs and goods_attr are not set here.
     */
    public RespStoreGood(int id, int store_id, String name, double price, double original_price, String spec,
        String pic, int stock, int limit_num, boolean isDiscount,
        GoodsCategory.SubCategory category, int type, int discount_limit_num, double discount_price,double unit_price,double unit_purchase_price, double weight) {
        this.id = id;
        this.store_id = store_id;
        goods_name = name;
        this.price = price;
        old_price = original_price;
        this.spec = spec;
        this.pic = pic;
        this.stock = stock;
        this.limit_num = limit_num;
        this.category = category;
        hasDiscount = isDiscount;

        this.type = type;
        this.discount_limit_num = discount_limit_num;
        this.discount_price = discount_price;
        this.unit_price = unit_price;
        this.unit_purchase_price = unit_purchase_price;
        this.weight = weight;
    }

    /**
     * Sets only id, goods_name, price, spec and pic. store_id, stock, type and the other numbers
     * keep their defaults, and detail_imgs and goods_attr stay null.
     */
    public RespStoreGood(RespOrderDetails.Goods goods) {
        id = goods.getId();
        goods_name = goods.getName();
        price = goods.getPrice();
        spec = goods.getSpec();
        String goodsPic = goods.getPics();
        // Keeps the first comma-separated entry, so "a.jpg,b.jpg" gives pic "a.jpg". Null or empty
        // input leaves pic null.
        if (goodsPic != null && !goodsPic.equals("")) {
            pic = goods.getPics().split(",")[0];
        } else {
            pic = null;
        }
    }

    /**
     * Reads fields in writeToParcel's order. The image list and the attribute map are always
     * rebuilt as new collections here.
     */
    public RespStoreGood(Parcel in) {
        id = in.readInt();
        store_id = in.readInt();
        goods_name = in.readString();
        price = in.readDouble();
        old_price = in.readDouble();
        spec = in.readString();
        pic = in.readString();
        stock = in.readInt();
        limit_num = in.readInt();
        // Any positive int counts as true, matching the 1 or 0 that writeToParcel writes.
        hasDiscount = in.readInt() > 0;
        category = in.readParcelable(GoodsCategory.SubCategory.class.getClassLoader());
        type = in.readInt();
        discount_limit_num = in.readInt();
        discount_price = in.readDouble();

        detail_imgs = new ArrayList<>();
        in.readList(detail_imgs, DetailImageEntity.class.getClassLoader());

        goods_attr = new HashMap<>();
        in.readMap(goods_attr, HashMap.class.getClassLoader());

        this.unit_price = in.readDouble();
        this.unit_purchase_price = in.readDouble();
        this.weight = in.readDouble();
    }

    public int getType() {
        return type;
    }

    public int getDiscount_limit_num() {
        return discount_limit_num;
    }

    public double getDiscount_price() {
        return discount_price;
    }

    public Map<String, String> getGoods_attr() {
        return goods_attr;
    }

    public void setGoods_attr(Map<String, String> goods_attr) {
        this.goods_attr = goods_attr;
    }

    public List<DetailImageEntity> getDetail_imgs() {
        return detail_imgs;
    }

    public void setDetail_imgs(List<DetailImageEntity> detail_imgs) {
        this.detail_imgs = detail_imgs;
    }

    public int getStore_id() {
        return store_id;
    }

    public int getId() {
        return id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public double getPrice() {
        return price;
    }

    public double getOld_price() {
        return old_price;
    }

    public String getSpec() {
        return spec;
    }

    public String getPic() {
        return pic;
    }

    /**
     * A null or empty pic is returned unchanged; otherwise a suffix is appended, so "x.jpg"
     * becomes "x.jpg-small". The medium and big variants follow the same rule.
     */
    public String getPicSmallUrl() {
        return (pic == null || pic.equals("")) ? pic : pic + "-small";
    }

    public String getPicMediumUrl() {
        return (pic == null || pic.equals("")) ? pic : pic + "-medium";
    }

    public String getPicBigUrl() {
        return (pic == null || pic.equals("")) ? pic : pic + "-big";
    }

    /**
     * Also rewrites the field: a stock of -5 is logged and reset to 0 before returning, so later
     * calls and isSoldOut see 0.
     */
    public int getStock() {
        if (stock < 0 || stock > Integer.MAX_VALUE) {
            LogP.e(TAG, "stock value is abnormal, stock: " + stock + " id: " + id + " storeid: and has been set to zero!");
            stock = 0;
        }
        return (int) stock;
    }

    public int getLimit_num() {
        return limit_num;
    }

    /**
     * Derived from type, not from the hasDiscount field.
     */
    public boolean hasDiscount() {
        return (type == 2);
    }

    public boolean isExclusive() {
        return (type == 4);
    }

    /**
     * Reads the raw field, so it only sees getStock's clamp after getStock has run.
     */
    public boolean isSoldOut() {
        return stock == 0;
    }

    public GoodsCategory.SubCategory getCategory() {
        return category;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getUnit_purchase_price() {
        return unit_purchase_price;
    }

    public void setUnit_purchase_price(double unit_purchase_price) {
        this.unit_purchase_price = unit_purchase_price;
    }

    public double getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(double unit_price) {
        this.unit_price = unit_price;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getId());
        dest.writeInt(getStore_id());
        dest.writeString(getGoods_name());
        dest.writeDouble(getPrice());
        dest.writeDouble(getOld_price());
        dest.writeString(getSpec());
        dest.writeString(getPic());
        // Goes through getStock, so writing an out-of-range stock also resets the field to 0 on
        // this object.
        dest.writeInt(getStock());
        dest.writeInt(getLimit_num());
        // Writes the hasDiscount field, which the Parcel constructor reads back with its
        // greater-than-zero test.
        dest.writeInt(hasDiscount ? 1 : 0);
        dest.writeParcelable(getCategory(), flags);
        dest.writeInt(getType());
        dest.writeInt(getDiscount_limit_num());
        dest.writeDouble(getDiscount_price());
        // The collections come after the scalar fields, and the three doubles after them must stay
        // last to match the reader.
        dest.writeList(getDetail_imgs());
        dest.writeMap(getGoods_attr());

        dest.writeDouble(getUnit_price());
        dest.writeDouble(getUnit_purchase_price());
        dest.writeDouble(getWeight());
    }

    /**
     * Two goods with the same id are equal whatever their other fields hold, so map lookups in
     * OrderDetails match by id alone.
     */
    @Override
    public boolean equals(Object other) {
        return this == other || ((other instanceof RespStoreGood) && ((RespStoreGood) other).id == this.id);
    }

    /**
     * Consistent with equals, because the id itself is the hash.
     */
    @Override
    public int hashCode() {
        return id;
    }

    /**
     * Image entry in a goods detail list. Gson binds widthHeightRate to the width_height_rate JSON
     * key, and the parcel carries url first and then widthHeightRate.
     */
    public static class DetailImageEntity implements Parcelable {
        private String url;
        @SerializedName("width_height_rate")
        private float widthHeightRate;

        public DetailImageEntity() {

        }

        public DetailImageEntity(String url, float widthHeightRate) {
            this.url = url;
            this.widthHeightRate = widthHeightRate;
        }

        protected DetailImageEntity(Parcel in) {
            url = in.readString();
            widthHeightRate = in.readFloat();
        }

        public static final Creator<DetailImageEntity> CREATOR = new Creator<DetailImageEntity>() {
            @Override
            public DetailImageEntity createFromParcel(Parcel in) {
                return new DetailImageEntity(in);
            }

            @Override
            public DetailImageEntity[] newArray(int size) {
                return new DetailImageEntity[size];
            }
        };

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public float getWidthHeightRate() {
            return widthHeightRate;
        }

        public void setWidthHeightRate(float widthHeightRate) {
            this.widthHeightRate = widthHeightRate;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeFloat(widthHeightRate);
        }
    }
}
