/*
 * Fetches a page of the user's expresses filtered by state and parses it as RespPagedExpresses; it
 * writes nothing, only sending state, offset and size as request parameters.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespPagedExpresses;

/**
 * 获取快递列表
 */

public class JRSetExpressDeliveryInfo extends JsonRequest<RespPagedExpresses> {
    private Send send;
    public JRSetExpressDeliveryInfo(int state, int offset, int size){
        send = new Send();
        send.state = state;
        send.offset = offset;
        send.size = size;
    }

    @Override
    protected void onRequest() {
        setRequest(0, "user/expresses");
        // Each int goes out as decimal text, for example state 2, offset 0 and size 20 become "2",
        // "0" and "20".
        putRequestParam("state", "" + send.state);
        putRequestParam("offset", "" + send.offset);
        putRequestParam("size", "" + send.size);
    }

    private class Send{
        public int state;
        public int offset;
        public int size;
    }
}
