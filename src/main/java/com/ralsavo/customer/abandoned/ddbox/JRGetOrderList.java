/*
 * Fetches a page of the current user's orders filtered by a state string. It sends state, a fixed
 * source, offset and size as request parameters, and it receives Order entries together with
 * offset, size and count.
 */
package com.ralsavo.customer.abandoned.ddbox;

import com.google.gson.annotations.SerializedName;
import com.ralsavo.common.network.jsonrequest.JsonRequest;

import java.util.ArrayList;

public class JRGetOrderList extends JsonRequest<JRGetOrderList.Receive> {
    private final String TAG = "JRGetOrderList";

    private Send send;

    public JRGetOrderList(String state, int offset, int size) {
        send = new Send();
        send.state = state;
        send.offset = offset;
        send.size = size;
    }

    @Override
    protected void onRequest() {
        setRequest(0, "/user/" + userID + "/orders");
        putRequestParam("state", send.state);
        // source is always sent as the string 3; the constructor has no way to change it.
        putRequestParam("source", "3");
        // The integers become strings by concatenation with an empty string, so offset 0 is sent
        // as 0 and size 10 as 10.
        putRequestParam("offset", "" + send.offset);
        putRequestParam("size", "" + send.size);
    }

    public static class Send {
        public String state;
        public int otype;
        public int offset;
        public int size;
    }

    public class Receive {
        @SerializedName("list")
        public ArrayList<Order> list;
        @SerializedName("offset")
        public int offset;
        @SerializedName("size")
        public int size;
        @SerializedName("count")
        public int count;
    }
}
