/*
 * Sends a GET to goods/suggestion/list with the inherited storeID as store_id. It registers
 * RespForSuggest[].class, so the reply is parsed as an array.
 */
package com.ralsavo.customer.jr;

import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespForSuggest;

public class JRGetSuggests extends JsonRequest<RespForSuggest[]> {
    private final String TAG = "JRGetSuggests";
    @Override
    protected void onRequest() {
        setRequest(com.android.volley.Request.Method.GET, "goods/suggestion/list");
        putRequestParam("store_id", "" + storeID);
        setClassTRECEIVE(RespForSuggest[].class);
    }
}
