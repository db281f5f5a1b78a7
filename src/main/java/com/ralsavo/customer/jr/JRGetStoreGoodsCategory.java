/*
 * Loads a store's goods categories from a path built on the inherited storeID. It registers
 * RespStoreCategory[].class as the response class. The nested Receive maps a "data" array of the
 * same element type.
 */
package com.ralsavo.customer.jr;

import com.android.volley.Request;
import com.google.gson.annotations.SerializedName;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespStoreCategory;

public class JRGetStoreGoodsCategory extends JsonRequest<RespStoreCategory[]> {
    @Override
    protected void onRequest() {
        setRequest(Request.Method.GET, "store/" + storeID + "/category");
        setClassTRECEIVE(RespStoreCategory[].class);
    }
    public class Receive {
        @SerializedName("data")
        public RespStoreCategory[] data;

    }

}
