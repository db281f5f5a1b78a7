/*
 * Page of ServiceResponseForStoreGoods items; the constructor only forwards count, offset, size
 * and list to the base.
 */
package com.ralsavo.common.network.response;

import java.util.ArrayList;

public class ServiceResponseForPagedStoreGoods extends ServiceResponseForPagedObject<ServiceResponseForStoreGoods> {
	public ServiceResponseForPagedStoreGoods(int count, int offset, int size, ArrayList<ServiceResponseForStoreGoods> list) {
		super(count, offset, size, list);
	}
}
