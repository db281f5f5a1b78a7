/*
 * Asks for Alipay prepay info for an express receive order. The ecode is kept from the constructor
 * and sent with the inherited storeID.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.customer.wxapi.JRGetAlipayInfo;

public class JRGetKuaidiAliPayInfo extends JsonRequest<JRGetAlipayInfo.Alipay> {
	private static class Send {
		public String orderCode;
	}

	private Send send = new Send();

	public JRGetKuaidiAliPayInfo(String ordercode) {
		send.orderCode = ordercode;
	}

	@Override
	protected void onRequest() {
		// Request code 1 and a leading slash are used. The userID goes into the path, and storeID
		// and ecode go through putRequestBody.
		setRequest(1, "/v1/user/" + userID + "/express_receive/ali_prepay.action");
		putRequestBody("store_id", "" + storeID);
		putRequestBody("ecode",send.orderCode);
	}
}
