/*
 * GETs a page from user/hot/buy, sending the offset and size given to the constructor and the
 * inherited store id as query parameters.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespPagedStoreGoods;

public class JRGetBuyMostGoods extends JsonRequest<RespPagedStoreGoods> {
    private Send send = new Send();

    public JRGetBuyMostGoods(int offset, int size) {
        send.offset = offset;
        send.size = size;
    }

    @Override
    protected void onRequest() {
        setRequest(Method.GET, "user/hot/buy");
        // Values go out as decimal strings, e.g. offset 20 and size 10 are sent as "20" and "10".
        putRequestParam("offset", "" + send.offset);
        putRequestParam("size", "" + send.size);
        putRequestParam("store_id", "" + storeID);
    }

    private class Send {
        public int offset;
        public int size;
    }

}
