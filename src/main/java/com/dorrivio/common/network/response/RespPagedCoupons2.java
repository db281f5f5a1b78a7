package com.dorrivio.common.network.response;

import java.util.ArrayList;

/**
 * Pages of RespCoupon plus today_is_used, which is 1 when the user has already used a coupon
 * today.
 */
public class RespPagedCoupons2 extends ResponsePagedObject<RespCoupon> {
    /**
     * The field name is the JSON key.
     */
    private int today_is_used;

    public RespPagedCoupons2(int count, int offset, int size, int today_is_used, ArrayList<RespCoupon> list) {
        super(count, offset, size, list);
        this.today_is_used = today_is_used;
    }

    public int getTodayIsUsed() {
        return today_is_used;
    }
}
