/*
 * Page of ServiceResponseForNimAccountInfo; the constructor's users list becomes the base list
 * returned by getList.
 */
package com.ralsavo.common.network.response;

import java.util.ArrayList;

public class ServiceResponseForPagedNimAccountInfo extends ServiceResponseForPagedObject<ServiceResponseForNimAccountInfo> {
	public ServiceResponseForPagedNimAccountInfo(int count, int offset, int size, ArrayList<ServiceResponseForNimAccountInfo> users) {
		super(count, offset, size, users);
	}
}
