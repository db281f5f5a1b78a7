/*
 * GETs a page from user/expresses filtered by a state value. Offset, size and state are stored by
 * the constructor and sent as decimal query parameters.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespPagedExpresses;

public class JRGetExpressHistory extends JsonRequest<RespPagedExpresses> {
    private Send send = new Send();

    private class Send {
        public int offset;
        public int size;
        public int state;
    }

    public JRGetExpressHistory(int offset, int size, int state) {
        send.offset = offset;
        send.size = size;
        send.state = state;
    }

    @Override
    protected void onRequest() {
        setRequest(Method.GET, "user/expresses");
        putRequestParam("offset", "" + send.offset);
        putRequestParam("size", "" + send.size);
        // state is sent as given; no value is checked here.
        putRequestParam("state", "" + send.state);
    }
}
