/*
 * Describes one goods item of a store: prices, stock, purchase limits, type, category, an
 * attribute map and detail images. An item can be built from explicit arguments, from an
 * order-details goods entry, or from a Parcel. The discount and exclusive checks read the type
 * code, while the separate hasDiscount flag is only carried through parcelling. Picture URLs for
 * the size variants are made by adding a suffix to the base pic. Equality and hash code depend on
 * id alone, so sets and maps treat two items with the same id as one, whatever their other fields.
 */
package com.ralsavo.customer.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ralsavo.common.network.response.RespOrderDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RespStoreGood implements Parcelable {

    private int id;
    private int store_id;
    private String goods_name;
    private double price;
    private double old_price;
    private String spec;
    private String pic;
    private int stock;
    private int limit_num;
    private int type;   // 2 促销商品 4 专属商品
    private int discount_limit_num;
    private int is_discount;
    /**
     * Separate from the hasDiscount() method, which reads type instead. This flag is set only by
     * the full constructor and the Parcel constructor, and it is read only when writing to a
     * parcel.
     */
    private boolean hasDiscount;
    private double discount_price;
    private GoodsCategory.SubCategory category;
    /**
     * Neither argument constructor sets goods_attr or detail_imgs, so they stay null until their
     * setters run. The Parcel constructor always fills both with fresh containers.
     */
    private Map<String, String> goods_attr;
    private List<DetailImageEntity> detail_imgs;


    public RespStoreGood(int id, int store_id, String goods_name, double price, double old_price,
                         String spec, String pic, int stock, int limit_num, boolean hasDiscount,
                         GoodsCategory.SubCategory category, int type, int discount_limit_num, double discount_price) {
        this.id = id;
        this.store_id = store_id;
        this.goods_name = goods_name;
        this.price = price;
        this.old_price = old_price;
        this.spec = spec;
        this.pic = pic;
        this.stock = stock;
        this.limit_num = limit_num;
        this.category = category;
        this.hasDiscount = hasDiscount;
        this.type = type;
        this.discount_limit_num = discount_limit_num;
        this.discount_price = discount_price;
    }

    /**
     * Copies only id, name, price, spec and pic. store_id, stock, type, limits and category keep
     * their defaults (0, 0.0, false or null), so isSoldOut() is true for such an item. pic takes
     * the first comma-separated entry: "a.jpg,b.jpg" gives "a.jpg", and a null or empty value
     * gives null.
     */
    public RespStoreGood(RespOrderDetails.Goods goods) {
        this.id = goods.getId();
        this.goods_name = goods.getName();
        this.price = goods.getPrice();
        this.spec = goods.getSpec();
        String pic = goods.getPics();
        if (pic == null || pic.equals("")) {
            this.pic = null;
        } else {
            this.pic = goods.getPics().split(",")[0];
        }
    }


    public int getType() {
        return this.type;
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
        return this.detail_imgs;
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
     * A non-empty pic gets a size suffix, for example "img/p1" becomes "img/p1-small". A null or
     * empty pic is returned unchanged. The medium and big variants below follow the same rule.
     */
    public String getPicSmallUrl() {
        return pic != null && !pic.equals("") ? pic + "-small" : pic;
    }

    public String getPicMediumUrl() {
        return pic != null && !pic.equals("") ? pic + "-medium" : pic;
    }

    public String getPicBigUrl() {
        return pic != null && !pic.equals("") ? pic + "-big" : pic;
    }

    public int getStock() {
        return stock;
    }

    public int getLimit_num() {
        return this.limit_num;
    }

    /**
     * Derived from type (2), not from the hasDiscount field, so the two can disagree.
     */
    public boolean hasDiscount() {
        return this.type == 2;
    }

    public boolean isExclusive() {
        return this.type == 4;
    }

    /**
     * Only a stock of exactly zero counts as sold out.
     */
    public boolean isSoldOut() {
        return this.stock == 0;
    }

    public GoodsCategory.SubCategory getCategory() {
        return category;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor read for read. Category, list and map
        // are written last.
        dest.writeInt(getId());
        dest.writeInt(getStore_id());
        dest.writeString(getGoods_name());
        dest.writeDouble(getPrice());
        dest.writeDouble(getOld_price());
        dest.writeString(getSpec());
        dest.writeString(getPic());
        dest.writeInt(getStock());
        dest.writeInt(getLimit_num());
        dest.writeInt(hasDiscount ? 1 : 0);  // !! Don't use this.hasDiscount() to get discount status
        dest.writeParcelable(getCategory(), flags);
        dest.writeInt(getType());
        dest.writeInt(getDiscount_limit_num());
        dest.writeDouble(getDiscount_price());
        dest.writeList(getDetail_imgs());
        dest.writeMap(getGoods_attr());
    }

    /**
     * Reads in the same order writeToParcel writes. hasDiscount comes back true for any positive
     * int, which covers the 1 that was written.
     */
    public RespStoreGood(Parcel in) {
        this.id = in.readInt();
        this.store_id = in.readInt();
        this.goods_name = in.readString();
        this.price = in.readDouble();
        this.old_price = in.readDouble();
        this.spec = in.readString();
        this.pic = in.readString();
        this.stock = in.readInt();
        this.limit_num = in.readInt();
        this.hasDiscount = in.readInt() > 0;
        // Passing the category class's loader lets the nested Parcelable be found when it is
        // unparcelled.
        this.category = in.readParcelable(GoodsCategory.SubCategory.class.getClassLoader());
        this.type = in.readInt();
        this.discount_limit_num = in.readInt();
        this.discount_price = in.readDouble();
        // Fresh containers are created before reading, so after a round trip detail_imgs and
        // goods_attr are non-null.
        detail_imgs = new ArrayList<>();
        in.readList(detail_imgs, DetailImageEntity.class.getClassLoader());
        goods_attr = new HashMap<>();
        in.readMap(goods_attr, HashMap.class.getClassLoader());
    }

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

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Only ids are compared. Two items with different prices or stock but the same id are
        // equal.
        if (other instanceof RespStoreGood) {
            RespStoreGood otherGoods = (RespStoreGood) other;
            if (otherGoods.id == this.id) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses id to stay consistent with equals, so equal items share a hash.
        return this.id;
    }

    /**
     * One detail image: its URL and its width-to-height ratio. Gson fills the ratio from the JSON
     * key width_height_rate through the annotation. The image parcels as the URL string followed
     * by the float, read back in that same order.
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

        public static final Parcelable.Creator<DetailImageEntity> CREATOR = new Parcelable.Creator<DetailImageEntity>() {
            @Override
            public DetailImageEntity createFromParcel(Parcel in) {
                return new DetailImageEntity(in);
            }

            @Override
            public DetailImageEntity[] newArray(int size) {
                return new DetailImageEntity[size];
            }
        };
    }

}
