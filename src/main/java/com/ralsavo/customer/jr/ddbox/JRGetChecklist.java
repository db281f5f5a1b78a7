/*
 * Builds a request for the store's replenishment path with code 0 and no parameters, and Receive
 * maps the reply's items, size and offset keys, with items read as Order objects.
 */
package com.ralsavo.customer.jr.ddbox;

import com.google.gson.annotations.SerializedName;
import com.dorrivio.common.models.Order;
import com.dorrivio.common.network.jsonrequest.JsonRequest;

import java.util.ArrayList;

public class JRGetChecklist extends JsonRequest<JRGetChecklist.Receive>
{
    private final String TAG = "JRGetChecklist";

    public class Receive
    {
        @SerializedName("items")
        public ArrayList<Order> items;

        @SerializedName("size")
        public int size;

        @SerializedName("offset")
        public int offset;
    }

    public Receive recv = null;

    /**
     * There is nothing to capture, since the path depends only on the inherited user and store
     * IDs.
     */
    public JRGetChecklist()
    {
    }

    @Override
    protected void onRequest()
    {
        setRequest(0, "/user/" + userID + "/store/" + storeID + "/replenishment");
    }
}
