/*
 * Loads one page of a store's replenishment orders with a GET call that puts offset and size in
 * the query. It parses the reply's data object into Receive with its FillingOrder list. When data
 * is absent, recv is reset to null, so callers must check it before use.
 */
package com.ralsavo.customer.ddbox;

import com.android.volley.Request.Method;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ralsavo.customer.data.JsonRequest;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JRGetFillingOrder extends JsonRequest {
    private final String TAG = "JRGetFillingOrder";

    public static class Send {
        public String user_id;
        public String store_id;
        public int offset;
        public int size;
    }

    public class Receive {
        @SerializedName("offset")
        public int offset;
        @SerializedName("size")
        public int size;
        @SerializedName("count")
        public int count;
        @SerializedName("list")
        public ArrayList<FillingOrder> list;
    }

    public Receive recv = null;

    public JRGetFillingOrder(Send send) {
        METHOD = Method.GET;
        // Example: offset 20 and size 10 end the path in /replenishments?offset=20&size=10.
        COMMAND = "/user/" + send.user_id + "/store/" + send.store_id + "/replenishments?offset=" + send.offset + "&size=" + send.size;
    }

    @Override
    public void onReceive(JSONObject content) {
        try {
            Gson gson = new Gson();
            recv = gson.fromJson(content.getJSONObject("data").toString(), Receive.class);
        } catch (JSONException e) {
            recv = null;
            e.printStackTrace();
        }
    }
}
