/*
 * Submits a text suggestion for the current store: the feedback given to the constructor is sent
 * as a parameter together with the inherited storeID, and the reply is parsed as a RespDummy
 * array.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespDummy;

/**
 * 请求-申请商品
 */

public class JRSuggest extends JsonRequest<RespDummy[]> {
    private final String TAG="JRSuggest";
    private Send send;

    public JRSuggest(String feedback) {
        send=new Send();
        send.feedback=feedback;
    }

    @Override
    protected void onRequest() {
        setRequest(1, "goods/suggestion/add");
        putRequestParam("store_id", "" + storeID);
        putRequestParam("feedback", send.feedback);
        setClassTRECEIVE(RespDummy[].class);
    }

    public static class Send{
        public String feedback;
    }
}
