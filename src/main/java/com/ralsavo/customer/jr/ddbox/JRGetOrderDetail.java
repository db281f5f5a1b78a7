/*
 * Loads one order by its ID from the user's orders path, which names no store, and the reply's
 * data key maps to a single Order.
 */
package com.ralsavo.customer.jr.ddbox;

import com.google.gson.annotations.SerializedName;
import com.dorrivio.common.models.Order;
import com.dorrivio.common.network.jsonrequest.JsonRequest;

public class JRGetOrderDetail extends JsonRequest<JRGetOrderDetail.Receive>
{
    private final String TAG = "JRGetOrderDetail";

    public class Receive
    {
        @SerializedName("data")
        public Order order;
    }

    public static class Send
    {
        public String order_id;
    }

    private Send send;

    public JRGetOrderDetail(String order_id)
    {
        send = new Send();
        send.order_id = order_id;
    }

    @Override
    protected void onRequest()
    {
        // order_id is concatenated as given, so a null ID puts the literal text null into the
        // path.
        setRequest(0, "/user/" + userID + "/orders/" + send.order_id);
    }
}
