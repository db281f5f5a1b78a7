/*
 * Fetches one page of the store's current goods. The constructor takes offset and size, and the
 * reply gives back the total count, the page bounds and CurrentGoods entries.
 */
package com.ralsavo.customer.abandoned.ddbox;

import com.google.gson.annotations.SerializedName;
import com.ralsavo.common.network.jsonrequest.JsonRequest;

import java.util.ArrayList;

public class JRGetCurrentGoods extends JsonRequest<JRGetCurrentGoods.Receive> {
    private final String TAG = "JRGetCurrentGoods";

    private Send send;
    public Receive recv = null;

    public JRGetCurrentGoods(int offset, int size) {
        send = new Send();
        send.offset = offset;
        send.size = size;
    }

    @Override
    protected void onRequest() {
        // Paging goes into the query string of the path rather than into request parameters;
        // offset 20 and size 10 give .../box_goods_s?offset=20&size=10.
        setRequest(0, "/user/" + userID + "/store/" + storeID + "/box_goods_s" +
                "?offset=" + send.offset + "&size=" + send.size);
    }

    public static class Send {
        public int offset;
        public int size;
    }

    public class Receive {
        @SerializedName("count")
        public int count;
        @SerializedName("offset")
        public int offset;
        @SerializedName("size")
        public int size;
        /**
         * The JSON key list is mapped onto the field named items.
         */
        @SerializedName("list")
        public ArrayList<CurrentGoods> items;
    }
}
