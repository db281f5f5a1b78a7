/*
 * Fetches WeChat pay arguments for an order, with the order code placed in the path.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespWxPay;

public class JRGetWXPayArgs extends JsonRequest<RespWxPay> {
	private class Send {
		public String code;
	}

	private Send send = new Send();

	public JRGetWXPayArgs(String code) {
		send.code = code;
	}

	@Override
	protected void onRequest() {
		setRequest(0, "user/orders/" + send.code + "/weixin_pay");
	}
}
