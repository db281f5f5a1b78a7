/*
 * Submits a goods suggestion for the current store. Both storeID and the feedback text are sent as
 * parameters, and the reply is read as an array of RespDummy.
 */
package com.ralsavo.customer.jr;

import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespDummy;

public class JRSuggest extends JsonRequest<RespDummy[]> {
    private final String TAG = "JRSuggest";
    public static class Send {
        public String feedback;
    }

    private Send send = new Send();

    public JRSuggest(String feedback) {
        send.feedback = feedback;
    }

    @Override
    protected void onRequest() {
        setRequest(1, "goods/suggestion/add");
        putRequestParam("store_id", String.valueOf(storeID));
        putRequestParam("feedback", send.feedback);
        setClassTRECEIVE(RespDummy[].class);
    }
}
