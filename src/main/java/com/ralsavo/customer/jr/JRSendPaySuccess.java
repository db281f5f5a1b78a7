/*
 * Reports to the server that payment for one order succeeded, passing the order code given to the
 * constructor as the ocode parameter.
 */
package com.ralsavo.customer.jr;

import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespDummy;

public class JRSendPaySuccess extends JsonRequest<RespDummy> {

    class Send{
        String ocode;
    }

    private Send send = new Send();

    public JRSendPaySuccess(String ocode) {
        send.ocode = ocode;
    }

    @Override
    protected void onRequest() {
        setRequest(0, "v1/order/check_succ.action");
        putRequestParam("ocode", send.ocode);
    }
}
