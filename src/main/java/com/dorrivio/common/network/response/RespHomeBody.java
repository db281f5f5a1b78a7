package com.dorrivio.common.network.response;

import com.google.gson.annotations.SerializedName;
import com.dorrivio.common.models.ComfortLife;
import com.dorrivio.common.models.ExclusiveRecommend;
import com.dorrivio.common.models.RespStoreGood;

import java.util.ArrayList;

/**
 * @Desc: the class description of home body
 */
public class RespHomeBody {
    private ExclusiveRecommend exclusiveRecommend;
    private ArrayList<RespStoreGood> hot;
    private ArrayList<RespStoreGood> recommend;
    /**
     * Read from special_promotion.
     */
    @SerializedName("special_promotion")
    private ArrayList<ComfortLife> comfortLife;

    /**
     * "new" is a Java keyword, so that key is mapped onto newgoods.
     */
    @SerializedName("new")
    private ArrayList<RespStoreGood> newgoods;

    /**
     * Each list here is null when its key is absent; no empty list is put in its place.
     */
    public ArrayList<RespStoreGood> getNewgoods() {
        return newgoods;
    }


    public ArrayList<ComfortLife> getComfortLife() {
        return comfortLife;
    }

    /**
     * Gets Hot goods from home-page.
     *
     * @return Hot goods list.
     */
    public ArrayList<RespStoreGood> getHot() {
        return hot;
    }

    /**
     * Gets recommended goods from home-page.
     *
     * @return The recommended goods list.
     */
    public ArrayList<RespStoreGood> getRecommend() {
        return recommend;
    }

    /**
     * Gets exclusive recommend.
     *
     * @return exclusive recommend
     */
    public ExclusiveRecommend getExclusiveRecommend() {
        return exclusiveRecommend;
    }

    /**
     * Sets exclusive recommend.
     *
     * @param exclusiveRecommend the exclusive recommend that to be set.
     */
    public void setExclusiveRecommend(ExclusiveRecommend exclusiveRecommend) {
        this.exclusiveRecommend = exclusiveRecommend;
    }
}
