package com.dorrivio.common.network.response;

import java.util.ArrayList;

/**
 * Pages of RespCoupon; arguments pass straight to ResponsePagedObject.
 */
public class RespPagedCoupons extends ResponsePagedObject<RespCoupon> {
    public RespPagedCoupons(int count, int offset, int size, ArrayList<RespCoupon> list) {
        super(count, offset, size, list);
    }
}
