/*
 * Requests a refund for one order. The code given to the constructor is kept in Send and sent as
 * the body field code.
 */
package com.ralsavo.customer.jr;

import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespDummy;

public class JRRefundOrder extends JsonRequest<RespDummy> {

    public static class Send {
        public String ocode;
    }

    private Send send = new Send();

    public JRRefundOrder(String code) {
        send.ocode = code;
    }

    @Override
    protected void onRequest() {
        setRequest(1, "v1/order/refund.action");
        putRequestBody("code", send.ocode);
    }
}
