/*
 * Reports a completed payment for an order: the order code given to the constructor is sent as the
 * "ocode" parameter to the check_succ endpoint.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespDummy;

/**
 * 支付成功请求
 */

public class JRSendPaySuccess extends JsonRequest<RespDummy> {
    private Send send;
    public JRSendPaySuccess(String ocode){
        send = new Send();
        send.ocode = ocode;
    }

    @Override
    protected void onRequest() {
        setRequest(0, "v1/order/check_succ.action");
        putRequestParam("ocode", send.ocode);
    }
    class Send{
        String ocode;
    }
}
