/*
 * Sends a delivery time and a recipient address for the user's parcels. The reply is read as an
 * array of RespDummy, the class passed to setClassTRECEIVE.
 */
package com.ralsavo.customer.jr;

import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespDummy;

public class JRSetExpressInfo extends JsonRequest<RespDummy[]> {
    public class Send {
        public long time;
        public String addr;
    }

    private Send send = new Send();

    public JRSetExpressInfo(long time, String addr) {
        send.time = time;
        send.addr = addr;
    }

    @Override
    protected void onRequest() {
        setRequest(2, "user/expresses/delivery");
        // The long time is sent as its decimal text through concatenation.
        putRequestBody("delivery_at", send.time + "");
        putRequestBody("recipient_addr", send.addr);
        setClassTRECEIVE(RespDummy[].class);
    }
}
