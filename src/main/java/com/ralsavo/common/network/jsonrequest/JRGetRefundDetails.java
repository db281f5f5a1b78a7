/*
 * Requests refund details for the given ocode: the constructor stores it in send, and onRequest
 * sets a GET to the refund-details action with ocode as parameter.
 */
package com.ralsavo.common.network.jsonrequest;

import com.android.volley.Request;
import com.ralsavo.common.network.response.RespRefundDetails;

/**
 * 退款详情
 */
public class JRGetRefundDetails extends JsonRequest<RespRefundDetails> {

    public JRGetRefundDetails(String ocode_) {
        send.ocode = ocode_;
    }

    @Override
    protected void onRequest() {
        setRequest(Request.Method.GET, "v1/_order/refund_details.action");
        putRequestParam("ocode", send.ocode);
    }

    private class Send {
        public String ocode;
    }
    public Send send = new Send();
}
