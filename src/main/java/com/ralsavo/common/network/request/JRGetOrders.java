/*
 * Requests a page of the user's orders, filtered by state and otype. The userID goes into the
 * path, and the four constructor values go in as parameters.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespPagedOrderDetails;

public class JRGetOrders extends JsonRequest<RespPagedOrderDetails> {
	private class Send {
		public String state;
		public int otype;
		public int offset;
		public int size;
	}

	private Send send = new Send();

	public JRGetOrders(String state, int otype, int offset, int size) {
		send.state = state;
		send.otype = otype;
		send.offset = offset;
		send.size = size;
	}

	@Override
	protected void onRequest() {
		setRequest(0, "user/" + userID + "/orders");
		// String.valueOf turns a null state into the text "null" rather than leaving it out. All
		// four values are always sent.
		putRequestParam("state", String.valueOf(send.state));
		putRequestParam("otype", String.valueOf(send.otype));
		putRequestParam("offset", String.valueOf(send.offset));
		putRequestParam("size", String.valueOf(send.size));
	}
}
