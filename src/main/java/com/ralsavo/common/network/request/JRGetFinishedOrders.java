/*
 * Requests one page of finished orders. The offset and size given to the constructor are kept in
 * Send and sent as parameters when onRequest runs.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespPagedOrderDetails;

public class JRGetFinishedOrders extends JsonRequest<RespPagedOrderDetails> {
	private class Send {
		public int offset;
		public int size;
	}

	private Send send = new Send();

	public JRGetFinishedOrders(int offset, int size) {
		send.offset = offset;
		send.size = size;
	}

	@Override
	protected void onRequest() {
		// No user or store id goes into this path, so the target comes from the path alone.
		setRequest(0, "v1/_order/finished_order.action");
		putRequestParam("offset", String.valueOf(send.offset));
		putRequestParam("size", String.valueOf(send.size));
	}
}
