/*
 * Requests one page of received parcel records that match a search text, with offset and size
 * choosing the page. userID and storeID come from the base class; userID appears both in the path
 * and as a parameter, and storeID is sent as a parameter.
 */
package com.ralsavo.customer.jr;

import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespPagedExpressServerReceive;

public class JRSearchExpressReceiveList extends JsonRequest<RespPagedExpressServerReceive> {

    private class Send {

        private String search;
        private int offset;
        private int size;
    }

    private Send send = new Send();

    public JRSearchExpressReceiveList(String search, int offset, int size) {
        send.offset = offset;
        send.size = size;
        send.search = search;
    }

    @Override
    protected void onRequest() {
        setRequest(0, "v1/user/" + userID + "/express_receive/search.action");
        putRequestParam("store_id", storeID + "");
        putRequestParam("user_id", userID + "");
        // The search text is added as it was passed, without the Utils.URLEncode step that
        // JRSearchGoods applies to its keywords.
        putRequestParam("search", send.search);
        putRequestParam("offset", send.offset + "");
        putRequestParam("size", send.size + "");
    }
}
