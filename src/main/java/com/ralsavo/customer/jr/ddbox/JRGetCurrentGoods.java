/*
 * Requests one page of box goods for the user's store, putting offset and size straight into the
 * query string instead of adding them as request parameters. Receive reads the page from the list
 * key into items, along with size, offset and count.
 */
package com.ralsavo.customer.jr.ddbox;

import com.google.gson.annotations.SerializedName;
import com.dorrivio.common.models.CurrentGoods;
import com.dorrivio.common.network.jsonrequest.JsonRequest;

import java.util.ArrayList;

public class JRGetCurrentGoods extends JsonRequest<JRGetCurrentGoods.Receive>
{
    private final String TAG = "JRGetCurrentGoods";

    public class Receive
    {
        @SerializedName("list")
        public ArrayList<CurrentGoods> items;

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

    public Receive recv = null;
    private Send send;

    public JRGetCurrentGoods(int offset, int size)
    {
        send = new Send();
        send.offset = offset;
        send.size = size;
    }

    @Override
    protected void onRequest()
    {
        // The ints are appended as decimal text, so offset 20 and size 10 give
        // box_goods_s?offset=20&size=10.
        setRequest(0, "/user/" + userID + "/store/" + storeID + "/box_goods_s?offset=" + send.offset + "&size=" + send.size);
    }
}
