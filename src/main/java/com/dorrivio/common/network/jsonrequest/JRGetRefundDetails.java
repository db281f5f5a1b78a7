/*
 * Requests the refund details of one order with a GET. The constructor keeps the order code in a
 * Send holder, and onRequest later sets the endpoint path and adds that code as the "ocode"
 * parameter.
 */
package com.dorrivio.common.network.jsonrequest;

import com.android.volley.Request;
import com.dorrivio.common.network.response.RespRefundDetails;

public class JRGetRefundDetails extends JsonRequest<RespRefundDetails> {
	
	/** 发送参数集合 */
	public Send send = new Send();
	
	public JRGetRefundDetails(final String ocode) {
		send.ocode = ocode;
	}
	
	@Override
	protected void onRequest() {
		setRequest(Request.Method.GET, "v1/_order/refund_details.action");
		putRequestParam("ocode", send.ocode);
	}
	
	/**
	 *  发送参数集合
	 */
	private class Send {
		public String ocode;
	}

}
