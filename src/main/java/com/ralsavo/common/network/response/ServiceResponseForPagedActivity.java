/*
 * Pins the page element type to ServiceResponseForActivity, so this class's Class object carries
 * it through its generic superclass.
 */
package com.ralsavo.common.network.response;

import java.util.ArrayList;

public class ServiceResponseForPagedActivity extends ServiceResponseForPagedObject<ServiceResponseForActivity> {
	public ServiceResponseForPagedActivity(int count, int offset, int size, ArrayList<ServiceResponseForActivity> list) {
		super(count, offset, size, list);
	}
}
