/*
 * Requests one page of replenishment records for the user's store, with offset and size carried in
 * the query string of the replenishments path. Receive maps the list, size, offset and count keys.
 */
package com.ralsavo.customer.jr.ddbox;

import com.google.gson.annotations.SerializedName;
import com.dorrivio.common.models.FillingOrder;
import com.dorrivio.common.network.jsonrequest.JsonRequest;

import java.util.ArrayList;

public class JRGetFillingOrder extends JsonRequest<JRGetFillingOrder.Receive>
{
    private final String TAG = "JRGetFillingOrder";

    public class Receive
    {
        @SerializedName("list")
        public ArrayList<FillingOrder> list;

        @SerializedName("size")
        public int size;

        @SerializedName("offset")
        public int offset;

        @SerializedName("count")
        public int count;
    }

    public static class Send
    {
        public int offset;
        public int size;
    }

    private Send send;

    public JRGetFillingOrder(int offset, int size)
    {
        send = new Send();
        send.offset = offset;
        send.size = size;
    }

    @Override
    protected void onRequest()
    {
        // For example, offset 0 and size 20 produce replenishments?offset=0&size=20, and negative
        // values are appended as written.
        setRequest(0, "/user/" + userID + "/store/" + storeID + "/replenishments?offset=" + send.offset + "&size=" + send.size);
    }
}
