/*
 * Page type whose elements are ServiceResponseForExpress; only the constructor is added,
 * forwarding all four values to the base.
 */
package com.ralsavo.common.network.response;

import java.util.ArrayList;

public class ServiceResponseForPagedExpresses extends ServiceResponseForPagedObject<ServiceResponseForExpress> {
	public ServiceResponseForPagedExpresses(int count, int offset, int size, ArrayList<ServiceResponseForExpress> list) {
		super(count, offset, size, list);
	}
}
