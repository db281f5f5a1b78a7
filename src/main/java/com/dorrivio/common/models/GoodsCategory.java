/*
 * Turns a RespStoreCategory into a category holding its id, its name and a list of sub-categories.
 * It also defines SubCategory, which Gson fills from the "sub" array and which can be parceled.
 * The constructor copies the sub-category references into a new list, so the SubCategory objects
 * are shared with the response, but the list is not.
 */
package com.dorrivio.common.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrivio.common.network.response.RespStoreCategory;

import java.util.ArrayList;

/**
 * A top-level goods category of the store with its sub-categories.
 */
public class GoodsCategory {
    private int id;
    private String name;
    private ArrayList<SubCategory> subs;

    public GoodsCategory(RespStoreCategory category) {
        this.id = category.getId();
        this.name = category.getName();
        // Starting from an empty list means a category without a "sub" array gives getSubs() an
        // empty list, not null.
        this.subs = new ArrayList<>();
        if (category.getSubs() != null) {
            this.subs.addAll(category.getSubs());
        }
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the list itself, so a caller's additions or removals show up in this category.
     */
    public ArrayList<SubCategory> getSubs() {
        return subs;
    }

    /**
     * A sub-category; pid is the id of its parent GoodsCategory. Goods carry theirs as "category".
     */
    public static class SubCategory implements Parcelable {
        public int id;
        public String name;
        /**
         * The two-argument constructor does not set this, so it stays 0 there.
         */
        public int pid;

        public SubCategory(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order id, name, pid must match the reads in SubCategory(Parcel); otherwise the
            // two ints would swap values or the string read would fail.
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeInt(this.pid);
        }

        protected SubCategory(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
            this.pid = in.readInt();
        }

        /**
         * Android finds this static CREATOR by name when it unparcels a SubCategory, for example
         * inside an Intent.
         */
        public static final Parcelable.Creator<SubCategory> CREATOR = new Parcelable.Creator<SubCategory>() {
            @Override
            public SubCategory createFromParcel(Parcel source) {
                return new SubCategory(source);
            }

            @Override
            public SubCategory[] newArray(int size) {
                return new SubCategory[size];
            }
        };
    }
}
