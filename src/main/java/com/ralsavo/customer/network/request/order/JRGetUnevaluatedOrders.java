/*
 * GET request with no parameters for the orders still awaiting evaluation. Its path ends in a bare
 * question mark.
 */
package com.ralsavo.customer.network.request.order;

import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespPagedOrderDetails;

public class JRGetUnevaluatedOrders extends JsonRequest<RespPagedOrderDetails> {

    @Override
    protected void onRequest() {
        // 0: GET
        setRequest(0, "v1/comment/unfinished_order.action?");
    }
}
