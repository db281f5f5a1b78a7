/*
 * Fetches a single Order by id for the current user. The id passed to the constructor becomes the
 * last path segment, and the reply's data object is read as the Order.
 */
package com.ralsavo.customer.abandoned.ddbox;

import com.google.gson.annotations.SerializedName;
import com.ralsavo.common.network.jsonrequest.JsonRequest;

public class JRGetOrderDetail extends JsonRequest<JRGetOrderDetail.Receive> {
    private final String TAG = "JRGetOrderDetail";

    private Send send;

    public JRGetOrderDetail(String order_id) {
        send = new Send();
        send.order_id = order_id;
    }

    @Override
    protected void onRequest() {
        // The path holds only the user and the order id; no store id is used, unlike the
        // store-scoped requests in this package.
        setRequest(0, "/user/" + userID + "/orders/" + send.order_id);
    }

    public static class Send {
        public String order_id;
    }

    public class Receive {
        @SerializedName("data")
        public Order order;
    }
}
