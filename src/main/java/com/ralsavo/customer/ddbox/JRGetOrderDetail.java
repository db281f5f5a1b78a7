/*
 * Fetches a single order by id and maps the whole reply through Gson, so the data object becomes
 * Receive.order.
 */
package com.ralsavo.customer.ddbox;

import com.android.volley.Request.Method;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ralsavo.customer.data.JsonRequest;

import org.json.JSONObject;

/**
 * 订单详情
 */
public class JRGetOrderDetail extends JsonRequest {
    private final String TAG = "JRGetOrderDetail";

    public static class Send {
        public String user_id;
        public String order_id;
    }

    public class Receive {
        @SerializedName("data")
        public Order order;
    }

    public Receive recv = null;

    public JRGetOrderDetail(Send send) {
        METHOD = Method.GET;
        COMMAND = "/user/" + send.user_id + "/orders/" + send.order_id;
    }

    @Override
    public void onReceive(JSONObject content) {
        Gson gson = new Gson();
        // A reply with no data object leaves recv.order null, not recv. A data value that Gson
        // cannot map to Order makes fromJson throw, since nothing here catches it.
        recv = gson.fromJson(content.toString(), Receive.class);
    }
}
