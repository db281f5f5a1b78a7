/*
 * Asks for order state counts. It sends the largest finished order id held by the ManagerOrder
 * singleton, read when onRequest runs, not at construction.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespOrdersCount;
import com.ralsavo.customer.models.manager.ManagerOrder;

public class JRGetOrdersCount extends JsonRequest<RespOrdersCount> {
	@Override
	protected void onRequest() {
		setRequest(0, "v1/user/" + userID + "/order/state.action");
		putRequestParam("max_order_id", "" + ManagerOrder.getInstance().getMaxFinishedOrderId());
	}
}
