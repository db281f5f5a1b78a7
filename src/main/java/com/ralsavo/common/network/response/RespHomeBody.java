/*
 * Holds the home page content from a server reply: the comfort-life list, three RespStoreGood
 * lists (hot, recommend and new) and an exclusive recommendation; getters return the parsed lists
 * directly.
 */
package com.ralsavo.common.network.response;

import com.google.gson.annotations.SerializedName;
import com.ralsavo.customer.models.ComfortLife;
import com.ralsavo.customer.models.ExclusiveRecommend;
import com.ralsavo.customer.models.RespStoreGood;

import java.util.ArrayList;

/**
 * 响应-获取首页详情
 */
public class RespHomeBody {
    @SerializedName("special_promotion")
    private ArrayList<ComfortLife> comfortLife;   //精挑舒心品
    private ArrayList<RespStoreGood> hot;               //热销
    private ArrayList<RespStoreGood> recommend;         //优选
    @SerializedName("new")
    private ArrayList<RespStoreGood> newgoods;           //新品
    /**
     * Has no annotation and, unlike the other fields, a setter, so it can be set apart from
     * parsing.
     */
    private ExclusiveRecommend exclusiveRecommend;
    public ArrayList<RespStoreGood> getNewgoods() {
        return newgoods;
    }
    public ArrayList<ComfortLife> getComfortLife() {
        return comfortLife;
    }
    public ArrayList<RespStoreGood> getHot() {
        return hot;
    }
    public ArrayList<RespStoreGood> getRecommend() {
        return recommend;
    }
    public ExclusiveRecommend getExclusiveRecommend() {
        return exclusiveRecommend;
    }
    public void setExclusiveRecommend(ExclusiveRecommend exclusiveRecommend) {
        this.exclusiveRecommend = exclusiveRecommend;
    }
}
