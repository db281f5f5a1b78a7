/*
 * Asks for WeChat prepay info for an express receive order. It sends the same ecode and store_id
 * fields as the Alipay variant, to the wx_prepay path.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.customer.wxapi.JRGetWxPayInfo;

public class JRGetKuaidiWXPayInfo extends JsonRequest<JRGetWxPayInfo.WxPay> {
	private static class Send {
		public String orderCode;
	}

	private Send send = new Send();

	public JRGetKuaidiWXPayInfo(String ordercode) {
		send.orderCode = ordercode;
	}

	@Override
	protected void onRequest() {
		// ecode is put before store_id here, the reverse of the Alipay variant.
		setRequest(1, "/v1/user/" + userID + "/express_receive/wx_prepay.action");
		putRequestBody("ecode",send.orderCode);
		putRequestBody("store_id", "" + storeID);
	}
}
