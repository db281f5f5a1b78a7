/*
 * Reads store messages for the user. store_id is written straight into the path's query string
 * from the inherited storeID, and RespDummy[].class is registered as the reply type.
 */
package com.ralsavo.customer.jr;

import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespDummy;

public class JRGetUserStoreMsg extends JsonRequest<RespDummy[]> {
    private final String TAG = "JRGetUserStoreMsg";
    @Override
    protected void onRequest() {
        setRequest(com.android.volley.Request.Method.GET, "user/im/store-msg?store_id="+storeID);
        setClassTRECEIVE(RespDummy[].class);
    }
}
