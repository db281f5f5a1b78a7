package com.dorrivio.common.models;

/**
 * 购物车商品数量变化回调
 */
public interface OnCartNumChangeListener {
    /**
     * 商品数量增加
     */
    void onCartNumberIncrement();

    /**
     * 商品数量减少
     */
    void onCartNumberDecrement();

    /**
     * 刷新所有商品数据
     */
    void onCartNumberRefresh();

    // 获取加入购物车按钮位置
    int[] getCartLocation();
}
