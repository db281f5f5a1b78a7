/*
 * Sets how a received express item is delivered. It posts in mode 1 to a path built from the base
 * userID, sending the store id, the ecode and, when it is non-zero, delivery_at.
 */
package com.ralsavo.customer.jr;

import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespDummy;

public class JRConfirmExpressReceivePackage extends JsonRequest<RespDummy> {
	private final String ecode;
	private final long deliveryAt;

	public JRConfirmExpressReceivePackage(String ecode,long deliveryAt) {
		this.ecode = ecode;
		this.deliveryAt = deliveryAt;
	}
	@Override
	protected void onRequest() {
		setRequest(1, "v1/user/"+userID+"/express_receive/set_way.action");
		putRequestBody("store_id", ""+storeID);
		putRequestBody("ecode", ""+ecode);
		// 取货时间为 0 时不传
		if(deliveryAt != 0) {
			putRequestBody("delivery_at", ""+deliveryAt);
		}
	}
}
