/*
 * Lazily created singleton holding no state or operations beyond getInstance and a TAG constant.
 */
package com.ralsavo.customer.models;

/**
 * 商品相关参数管理模型
 */

public class GoodsManager {
    public static final String TAG = "GoodsManager";

    public static GoodsManager getInstance() {
        return GoodsManager.Nest.instance;
    }

    private static class Nest {
        static GoodsManager instance = new GoodsManager();
    }

    private GoodsManager() {
    }
}
