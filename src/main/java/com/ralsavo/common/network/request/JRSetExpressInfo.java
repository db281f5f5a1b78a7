/*
 * Submits the wished delivery time and recipient address for the user's expresses; the constructor
 * stores both and onRequest puts them in the request body.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespDummy;

/**
 * 提交收件人地址
 */
public class JRSetExpressInfo extends JsonRequest<RespDummy[]> {
    private Send send;
    public JRSetExpressInfo(long time, String addr){
        send = new Send();
        send.time = time;
        send.addr = addr;
    }

    @Override
    protected void onRequest() {
        setRequest(2, "user/expresses/delivery");
        putRequestBody("delivery_at", "" + send.time);
        putRequestBody("recipient_addr", send.addr);
        // Registers RespDummy[].class as the type to parse the reply into, matching the array type
        // parameter of this request.
        setClassTRECEIVE(RespDummy[].class);
    }

    public class Send{
        public long time;
        public String addr;
    }
}
