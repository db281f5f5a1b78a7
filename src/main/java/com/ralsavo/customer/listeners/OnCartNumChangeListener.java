/*
 * Callback contract for views that react to cart quantity changes and report the cart icon's
 * screen position.
 */
package com.ralsavo.customer.listeners;

public interface OnCartNumChangeListener {
    /**
     * 刷新显示所有商品购物车数量
     */
    void onCartNumberRefresh();
    /**
     * 增加某商品的购买数量
     */
    void onCartNumberIncrement();
    /**
     * 减少某商品的购买数量
     */
    void onCartNumberDecrement();
    /**
     * 获取购物车图标在当前View的位置
     */
    int[] getCartLocation();
}
