/*
 * Searches received express items page by page: the constructor stores the search text, offset and
 * size, and onRequest builds the path from the inherited userID and sends store, user, search and
 * paging values as parameters.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespPagedExpressServerReceive;

public class JRSearchExpressReceiveList extends JsonRequest<RespPagedExpressServerReceive> {
    private Send send;
    public JRSearchExpressReceiveList(String search, int offset, int size){
        send = new Send();
        send.offset = offset;
        send.size = size;
        send.search = search;
    }

    @Override
    protected void onRequest() {
        setRequest(0, "v1/user/" + userID + "/express_receive/search.action");
        putRequestParam("store_id", "" + storeID);
        putRequestParam("user_id", "" + userID);
        putRequestParam("search", send.search);
        // Offset and size are sent as decimal text, so offset 20 and size 10 become "20" and "10".
        putRequestParam("offset", "" + send.offset);
        putRequestParam("size", "" + send.size);
    }

    private class Send{
        private String search;
        private int offset;
        private int size;
    }
}
