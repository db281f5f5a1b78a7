/*
 * Requests one page of the user's orders filtered by state, sending state, offset and size as
 * request parameters along with a fixed source value. Receive maps the list, size, offset and
 * count keys from the reply.
 */
package com.ralsavo.customer.jr.ddbox;

import com.google.gson.annotations.SerializedName;
import com.dorrivio.common.models.Order;
import com.dorrivio.common.network.jsonrequest.JsonRequest;

import java.util.ArrayList;

public class JRGetOrderList extends JsonRequest<JRGetOrderList.Receive>
{
    private final String TAG = "JRGetOrderList";

    public class Receive
    {
        @SerializedName("list")
        public ArrayList<Order> list;

        @SerializedName("size")
        public int size;

        @SerializedName("offset")
        public int offset;

        @SerializedName("count")
        public int count;
    }

    public static class Send
    {
        public String state;
        public int otype;
        public int offset;
        public int size;
    }

    private Send send;

    public JRGetOrderList(String state, int offset, int size)
    {
        send = new Send();
        send.state = state;
        send.offset = offset;
        send.size = size;
    }

    @Override
    protected void onRequest()
    {
        setRequest(0, "/user/" + userID + "/orders");

        putRequestParam("state", send.state);
        // source is always the string 3, and no constructor argument can change it.
        putRequestParam("source", "3");
        // Prefixing the empty string turns the int into text, so offset 40 is sent as "40".
        putRequestParam("offset", "" + send.offset);
        putRequestParam("size", "" + send.size);
    }
}
