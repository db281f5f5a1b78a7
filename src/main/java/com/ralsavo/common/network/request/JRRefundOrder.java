/*
 * Requests a refund for an order, sending its code in the body with request code 1.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespDummy;

public class JRRefundOrder extends JsonRequest<RespDummy>  {
    public static class Send{
        public String ocode;
    }
    private Send send = new Send();
    public JRRefundOrder(String code){
        send.ocode = code;
    };
    @Override
    protected void onRequest() {
        setRequest(1, "v1/order/refund.action");
        // The stored ocode is sent under the key "code".
        putRequestBody("code",send.ocode);
    }
}
