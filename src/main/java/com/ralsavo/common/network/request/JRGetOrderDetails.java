/*
 * Fetches one order's details. The order code and the inherited userID are both placed in the
 * path, and nothing else is sent.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespOrderDetails;

public class JRGetOrderDetails extends JsonRequest<RespOrderDetails> {
	private class Send {
		public String order;
	}

	private Send send = new Send();

	public JRGetOrderDetails(String order) {
		send.order = order;
	}

	@Override
	protected void onRequest() {
		// A null order becomes the text "null" in the path.
		setRequest(0, "user/" + userID + "/orders/" + send.order);
	}
}
