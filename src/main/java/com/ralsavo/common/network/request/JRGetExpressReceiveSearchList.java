/*
 * Builds a paged search over the current user's received express items. The constructor stores the
 * search term, offset and size in Send. onRequest then puts them, with the inherited userID and
 * storeID, into the path and parameters.
 */
package com.ralsavo.common.network.request;

import android.text.TextUtils;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespPagedExpressServerReceive;

public class JRGetExpressReceiveSearchList extends JsonRequest<RespPagedExpressServerReceive> {
    private class Send {
        private String search;
        private int offset;
        private int size;
    }

    private Send send = new Send();

    public JRGetExpressReceiveSearchList(String search, int offset, int size) {
        send.search = search;
        send.offset = offset;
        send.size = size;
    }

    @Override
    protected void onRequest() {
        setRequest(0, "v1/user/" + userID + "/express_receive/search.action");
        putRequestParam("size", "" + send.size);
        // A null or empty term is left out, since TextUtils.isEmpty covers both cases. Offset,
        // size and store_id are always sent.
        if(!TextUtils.isEmpty(send.search))
        putRequestParam("search", send.search);
        putRequestParam("offset", "" + send.offset);
        putRequestParam("store_id","" + storeID);
    }
}
