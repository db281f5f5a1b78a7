/*
 * Page of ServiceResponseForOrderDetails; being concrete, its Class object keeps the element type
 * through the generic superclass.
 */
package com.ralsavo.common.network.response;

import java.util.ArrayList;

public class ServiceResponseForPagedOrderDetails extends ServiceResponseForPagedObject<ServiceResponseForOrderDetails> {
	public ServiceResponseForPagedOrderDetails(int count, int offset, int size, ArrayList<ServiceResponseForOrderDetails> list) {
		super(count, offset, size, list);
	}
}
