/*
 * GETs delivery time slots for the inherited store id and reads back the list of times, a text for
 * immediate delivery and an in_open_time integer.
 */
package com.ralsavo.common.network.request;

import com.google.gson.annotations.SerializedName;
import com.ralsavo.common.network.jsonrequest.JsonRequest;

import java.util.ArrayList;

/**
 * 获取配送时间
 *
 */
public class JRGetDeliveryTime extends JsonRequest<JRGetDeliveryTime.Receive> {
    private final String TAG = "JRGetDeliveryTime";

    public class Receive {
        @SerializedName("list") public ArrayList<String> items;
        @SerializedName("delivery_immediately_desc") public String delivery_immediately_desc;
        @SerializedName("in_open_time") public int in_open_time;
    }

    @Override
    protected void onRequest() {
        // The store id is written into the path string as a query part rather than added through
        // putRequestParam.
        setRequest(Method.GET,"user/delivery/time/list?store_id=" + storeID);
    }
}
