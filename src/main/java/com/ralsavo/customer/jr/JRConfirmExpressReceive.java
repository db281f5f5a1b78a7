/*
 * Confirms a received express item by posting its ecode and the base store id in mode 1, to a path
 * that embeds the base userID.
 */
package com.ralsavo.customer.jr;

import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespDummy;

public class JRConfirmExpressReceive extends JsonRequest<RespDummy> {
	private final String ecode;


	public JRConfirmExpressReceive(String ecode) {
		this.ecode = ecode;
	}
	@Override
	protected void onRequest() {
		setRequest(1, "v1/user/"+userID+"/express_receive/confirm.action");
		putRequestBody("store_id", ""+storeID);
		putRequestBody("ecode", ""+ecode);
	}
}
