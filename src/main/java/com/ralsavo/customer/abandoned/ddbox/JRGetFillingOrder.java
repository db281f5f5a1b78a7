/*
 * Fetches one page of the store's replenishment orders as FillingOrder records. The offset and
 * size are set once in the constructor and placed into the query string by onRequest, and the
 * reply also carries the total count.
 */
package com.ralsavo.customer.abandoned.ddbox;

import com.google.gson.annotations.SerializedName;
import com.ralsavo.common.network.jsonrequest.JsonRequest;

import java.util.ArrayList;

public class JRGetFillingOrder extends JsonRequest<JRGetFillingOrder.Receive> {
    private final String TAG = "JRGetFillingOrder";

    private Send send;

    public JRGetFillingOrder(int offset, int size) {
        send = new Send();
        send.offset = offset;
        send.size = size;
    }

    @Override
    protected void onRequest() {
        // Offset 0 and size 20 give
        // /user/{userID}/store/{storeID}/replenishments?offset=0&size=20; the path is plural,
        // unlike the singular replenishment path used by JRGetChecklist.
        setRequest(0, "/user/" + userID + "/store/" + storeID + "/replenishments" +
                "?offset=" + send.offset + "&size=" + send.size);
    }

    public static class Send {
        public int offset;
        public int size;
    }

    public class Receive {
        @SerializedName("list")
        public ArrayList<FillingOrder> list;
        @SerializedName("offset")
        public int offset;
        @SerializedName("size")
        public int size;
        @SerializedName("count")
        public int count;
    }
}
