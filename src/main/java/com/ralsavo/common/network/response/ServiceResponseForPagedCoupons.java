/*
 * Page of ServiceResponseForCoupon items, adding nothing but a fixed element type visible through
 * the generic superclass.
 */
package com.ralsavo.common.network.response;

import java.util.ArrayList;

public class ServiceResponseForPagedCoupons extends ServiceResponseForPagedObject<ServiceResponseForCoupon> {
	public ServiceResponseForPagedCoupons(int count, int offset, int size, ArrayList<ServiceResponseForCoupon> list) {
		super(count, offset, size, list);
	}
}
