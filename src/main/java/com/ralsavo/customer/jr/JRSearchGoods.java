/*
 * Searches the goods of the current store, with storeID from the base class placed in the path,
 * and asks for one page of results chosen by offset and size.
 */
package com.ralsavo.customer.jr;

import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespPagedStoreGoods;
import com.dorrivio.common.utils.Utils;

public class JRSearchGoods extends JsonRequest<RespPagedStoreGoods> {

    private class Send {
        public String keywords;
        public int offset;
        public int size;
    }

    private Send send = new Send();

    public JRSearchGoods(String keywords, int offset, int size) {
        send.keywords = keywords;
        send.offset = offset;
        send.size = size;
    }

    @Override
    protected void onRequest() {
        setRequest(0, "store/" + storeID + "/goods/search");
        // The keywords pass through Utils.URLEncode before they are added as the search parameter.
        putRequestParam("search", Utils.URLEncode(send.keywords));
        putRequestParam("offset", send.offset + "");
        putRequestParam("size", send.size + "");
    }
}
