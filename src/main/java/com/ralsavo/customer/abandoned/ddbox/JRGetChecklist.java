/*
 * Requests the store's replenishment checklist with no parameters of its own and reads back Order
 * items, together with the size and offset the reply reports.
 */
package com.ralsavo.customer.abandoned.ddbox;

import com.google.gson.annotations.SerializedName;
import com.ralsavo.common.network.jsonrequest.JsonRequest;

import java.util.ArrayList;

public class JRGetChecklist extends JsonRequest<JRGetChecklist.Receive> {
    private final String TAG = "JRGetChecklist";

    public Receive recv = null;

    @Override
    protected void onRequest() {
        // Unlike the paged requests in this package, no offset or size goes into this path.
        setRequest(0, "/user/" + userID + "/store/" + storeID + "/replenishment");
    }

    public class Receive {
        @SerializedName("items")
        public ArrayList<Order> items;
        @SerializedName("size")
        public int size;
        @SerializedName("offset")
        public int offset;
    }
}
