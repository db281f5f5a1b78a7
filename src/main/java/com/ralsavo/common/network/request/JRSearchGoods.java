/*
 * Searches the goods of the current store: the path is built from the inherited storeID, and the
 * keywords kept by the constructor are sent with offset and size as parameters.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespPagedStoreGoods;
import com.ralsavo.common.utils.Utils;

/**
 * 搜索商店商品请求
 */
public class JRSearchGoods extends JsonRequest<RespPagedStoreGoods> {
    private Send send;
    public JRSearchGoods(String keywords,int offset,int size){
        send=new Send();
        send.keywords=keywords;
        send.offset=offset;
        send.size=size;
    }

    @Override
    protected void onRequest() {
        setRequest(0, "store/" + storeID + "/goods/search");
        // Only the keywords pass through Utils.URLEncode before being added; the numeric paging
        // values are sent as plain text.
        putRequestParam("search",Utils.URLEncode(send.keywords));
        putRequestParam("offset","" + send.offset);
        putRequestParam("size","" + send.size);
    }

    private class Send{
        public String keywords;
        public int offset;
        public int size;
    }
}
