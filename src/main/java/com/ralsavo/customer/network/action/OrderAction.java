/*
 * Static entry points for order calls. Each one builds the matching request object from its
 * arguments and passes it, with the caller's listener, to sendRequest. That queues the request and
 * returns at once, so results arrive only through the listener.
 */
package com.ralsavo.customer.network.action;

import com.ralsavo.customer.bean.DefaultOrderComments;
import com.ralsavo.customer.network.BaseAction;
import com.ralsavo.customer.network.request.order.JRDefaultOrderComment;
import com.ralsavo.customer.network.request.order.JREvaluateOrder;
import com.ralsavo.customer.network.request.order.JRGetUnevaluatedOrders;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespDummy;
import com.dorrivio.common.network.response.RespPagedOrderDetails;

public class OrderAction extends BaseAction {
    /**
     * Submits a score and a remark for the order named by strOrderCode. The order code goes both
     * into the path and into the form body.
     */
    public static void evaluateOrder(String strOrderCode, String strRemark, int iScore,
                                     JsonRequest.OnResponseListener<RespDummy> listener) {
        sendRequest(new JREvaluateOrder(strOrderCode, strRemark, iScore), listener);
    }

    /**
     * Takes only a listener, because the request carries no parameters. The unevaluated orders
     * come back as a paged order-details response.
     */
    public static void getUnevaluatedOrders(JsonRequest.OnResponseListener<RespPagedOrderDetails> listener) {
        sendRequest(new JRGetUnevaluatedOrders(), listener);
    }

    /**
     * Loads the default comment set from a separate static host instead of the regular API host.
     */
    public static void getDefaultComments(JsonRequest.OnResponseListener<DefaultOrderComments> listener) {
        sendRequest(new JRDefaultOrderComment(), listener);
    }
}
