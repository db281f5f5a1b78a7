/*
 * Pairs a Coupon with a public flag that marks whether the item is shown to the user as selected.
 */
package com.ralsavo.customer.feature.coupon;

import com.dorrivio.common.models.Coupon;

/**
 * Coupon自带一个boolean值，用来标识显示给用户的时候该项是否被选中
 */
public class ItemCoupon {
    public boolean isSelected;
    public Coupon mCoupon;

    ItemCoupon(Coupon coupon, boolean select) {
        mCoupon = coupon;
        isSelected = select;
    }
}
