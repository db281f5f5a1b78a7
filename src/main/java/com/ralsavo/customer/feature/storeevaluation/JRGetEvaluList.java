/*
 * Describes the request for one page of a store's reviews. The constructor stores offset and size,
 * and onRequest builds the store's comment-list path and adds both values as string parameters.
 * Receive is the shape the reply is parsed into.
 */
package com.ralsavo.customer.feature.storeevaluation;

import com.google.gson.annotations.SerializedName;
import com.dorrivio.common.models.EvaluItem;
import com.dorrivio.common.network.jsonrequest.JsonRequest;

import java.util.ArrayList;

public class JRGetEvaluList extends JsonRequest<JRGetEvaluList.Receive> {
    private final String TAG = "JRGetEvaluList";
    private Send send = new Send();

    public static class Send {
        public int offset;
        public int size;
    }

    public static class Receive {
        @SerializedName("offset")
        public int offset;
        @SerializedName("count")
        public int count;
        @SerializedName("size")
        public int size;
        /**
         * The JSON key "list" maps to the field items, whose name differs from the key.
         */
        @SerializedName("list")
        public ArrayList<EvaluItem> items;
    }

    public JRGetEvaluList(int offset, int size){
        send.offset=offset;
        send.size=size;
    }

    @Override
    protected void onRequest() {
        setRequest(0, "/store/" + storeID + "/commentList");
        putRequestParam("size", ""+send.size);
        putRequestParam("offset", ""+send.offset);
    }
}
