/*
 * Requests a page of parcel records filtered by a numeric state. onRequest turns the three ints
 * into text parameters; for example, state 1, offset 0 and size 20 are sent as "1", "0" and "20".
 */
package com.ralsavo.customer.jr;

import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespPagedExpresses;

public class JRSetExpressDeliveryInfo extends JsonRequest<RespPagedExpresses> {
    private class Send {
        public int state;
        public int offset;
        public int size;
    }

    private Send send = new Send();

    public JRSetExpressDeliveryInfo(int state, int offset, int size) {
        send.state = state;
        send.offset = offset;
        send.size = size;
    }

    @Override
    protected void onRequest() {
        setRequest(0, "user/expresses");
        putRequestParam("state", send.state + "");
        putRequestParam("offset", send.offset + "");
        putRequestParam("size", send.size + "");
    }
}
