/*
 * GETs a page of activity entries. Offset and size come from the constructor, while the store id
 * is the inherited one, read when onRequest runs.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespPagedActivity;

public class JRGetBanners extends JsonRequest<RespPagedActivity>{

    private Send send;

    public JRGetBanners(int offset, int size) {
        // Send is built in the only constructor, so onRequest can read it directly.
        send = new Send(offset, size);
    }

    public static class Send {
        int offset;
        int size;
        public Send(int offset, int size) {
            this.offset = offset;
            this.size = size;
        }
    }

    @Override
    protected void onRequest() {
        setRequest(Method.GET,"activity");
        putRequestParam("offset", "" + send.offset);
        putRequestParam("size","" + send.size);
        putRequestParam("store_id", "" + storeID);
    }
}
