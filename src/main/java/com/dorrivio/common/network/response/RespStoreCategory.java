package com.dorrivio.common.network.response;

import com.dorrivio.common.models.GoodsCategory;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A top-level goods category of the store; its sub-categories come under "sub", each
 * {"id", "name", "pid"}.
 */
public class RespStoreCategory {
    private int id;
    private String name;
    @SerializedName("sub")
    private ArrayList<GoodsCategory.SubCategory> subs;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<GoodsCategory.SubCategory> getSubs() {
        return subs;
    }
}
