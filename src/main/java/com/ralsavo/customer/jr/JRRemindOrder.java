/*
 * Sends a reminder about one order, carrying the order code that was given to the constructor.
 */
package com.ralsavo.customer.jr;

import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespDummy;

public class JRRemindOrder extends JsonRequest<RespDummy> {

    private class Send {
        public String code;
    }

    private Send send = new Send();

    public JRRemindOrder(String code) {
        send.code = code;
    }

    @Override
    protected void onRequest() {
        setRequest(1, "message/order/remind");
        // Unlike JRRemindSellerAccepted, which puts the code in the body, this class passes the
        // code to putRequestParam.
        putRequestParam("code", send.code);
    }
}
