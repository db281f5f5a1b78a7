/*
 * Sends a GET for one store's delivery times and, after a successful response, fills recv from the
 * response's "data" object.
 */
package com.ralsavo.customer.data;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JRGetDeliveryTime extends JsonRequest {
    private final String TAG = "JRGetDeliveryTime";

    public static class Send {
        public String store_id;
    }
    public class Receive {
        @SerializedName("list")
        public ArrayList<String> items;
        @SerializedName("in_open_time")
        public int in_open_time;
        @SerializedName("delivery_immediately_desc")
        public String delivery_immediately_desc;
    }

    public Receive recv = null;

    public JRGetDeliveryTime(Send send) {

        super.METHOD = Request.Method.GET;
        // The id is appended as given, e.g. store_id "12" gives
        // "/user/delivery/time/list?store_id=12", and buildJsonRequest prefixes HOST.
        super.COMMAND= "/user/delivery/time/list?store_id="+ send.store_id;
    }

    // parses the "data" object of the response into recv
    @Override
    public void onReceive(JSONObject content) {

        try {
            JSONObject job = content.getJSONObject("data");
            Gson gsonReceive = new Gson();
            recv =  gsonReceive.fromJson(job.toString(), Receive.class);
        } catch (JSONException e) {
            // A missing or non-object "data" leaves recv null, so callers must check recv after
            // onSucceed.
            recv = null;
            e.printStackTrace();
        }
    }

}
