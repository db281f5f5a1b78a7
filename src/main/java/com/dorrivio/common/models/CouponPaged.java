/*
 * Wraps a page of coupons as a PagedObject, converting each RespCoupon from either paged response
 * type into a Coupon.
 */
package com.dorrivio.common.models;

import com.dorrivio.common.network.response.RespCoupon;
import com.dorrivio.common.network.response.RespPagedCoupons;
import com.dorrivio.common.network.response.RespPagedCoupons2;

import java.util.ArrayList;

public class CouponPaged extends PagedObject<Coupon> {
    private static final String TAG = "CouponPaged";

    public CouponPaged(int count, int offset, int size, ArrayList<Coupon> list) {
        super(count, offset, size, list);
    }

    public CouponPaged(RespPagedCoupons pagedCoupons) {
        super(pagedCoupons.getCount(), pagedCoupons.getOffset(), pagedCoupons.getSize(), new ArrayList<>());
        // Fills the inherited list, which is the empty ArrayList just handed to super, in response
        // order.
        for (RespCoupon coupon : pagedCoupons.getList()) {
            list.add(new Coupon(coupon));
        }
    }
    /**
     * Same conversion as above, but also passes the response's getTodayIsUsed value to the
     * PagedObject constructor.
     */
    public CouponPaged(RespPagedCoupons2 pagedCoupons) {
        super(pagedCoupons.getCount(), pagedCoupons.getOffset(), pagedCoupons.getSize(),pagedCoupons.getTodayIsUsed(), new ArrayList<>());
        for (RespCoupon coupon : pagedCoupons.getList()) {
            list.add(new Coupon(coupon));
        }
    }
}
