/*
 * Asks the server to remind the seller to accept one order. The order code given to the
 * constructor is sent as the body field code.
 */
package com.ralsavo.customer.jr;

import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespDummy;

public class JRRemindSellerAccepted extends JsonRequest<RespDummy> {

    private class Send {
        public String code;
    }

    private Send send = new Send();

    public JRRemindSellerAccepted(String code) {
        send.code = code;
    }

    @Override
    protected void onRequest() {
        setRequest(1, "v1/_user/RemindSellerAccept.action");
        putRequestBody("code", send.code);
    }
}
