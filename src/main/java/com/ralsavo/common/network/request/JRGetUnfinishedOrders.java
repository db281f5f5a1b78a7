/*
 * Requests one page of unfinished orders. The offset and size from the constructor are sent as
 * parameters.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespPagedOrderDetails;

public class JRGetUnfinishedOrders extends JsonRequest<RespPagedOrderDetails> {
	private class Send {
		public int offset;
		public int size;
	}

	private Send send = new Send();

	public JRGetUnfinishedOrders(int offset, int size) {
		send.offset = offset;
		send.size = size;
	}

	@Override
	protected void onRequest() {
		// Apart from the path, this matches JRGetFinishedOrders.
		setRequest(0, "v1/_order/unfinished_order.action");
		putRequestParam("offset", String.valueOf(send.offset));
		putRequestParam("size", String.valueOf(send.size));
	}
}
