/*
 * Page of coupons with the same count, offset, size and list as ServiceResponseForPagedObject plus
 * a today_is_used number, but not a subclass of it, so code written for the generic page type
 * cannot take it.
 */
package com.ralsavo.common.network.response;

import java.util.ArrayList;

public class ServiceResponseForUsedCoupons {

	private int count;
	private int offset;
	private int size;
	private int today_is_used;
	private ArrayList<ServiceResponseForCoupon> list;

	public ServiceResponseForUsedCoupons(int count, int offset, int size,int today_is_used, ArrayList<ServiceResponseForCoupon> list) {
		this.count = count;
		this.offset = offset;
		this.size = size;
		this.list = list;
		this.today_is_used=today_is_used;
	}

	public int getCount() {
		return count;
	}

	public int getOffset() {
		return offset;
	}

	public int getSize() {
		return size;
	}

	public int getTodayIsUsed() {
		return today_is_used;
	}

	public ArrayList<ServiceResponseForCoupon> getList() {
		return list;
	}

	

}
