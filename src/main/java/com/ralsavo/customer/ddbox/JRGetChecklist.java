/*
 * Fetches a store's replenishment checklist for a user with a GET request and parses the reply
 * into Receive. The constructor builds the path from Send, and onReceive takes the data object
 * from the response and lets Gson fill recv. When that object is missing, recv is left null.
 */
package com.ralsavo.customer.ddbox;

import com.android.volley.Request.Method;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ralsavo.customer.data.JsonRequest;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JRGetChecklist extends JsonRequest {
    private final String TAG = "JRGetChecklist";
    public Receive recv = null;

    public class Receive {
        @SerializedName("offset")
        public int offset;
        @SerializedName("size")
        public int size;
        @SerializedName("items")
        public ArrayList<Order> items;
    }

    public static class Send {
        public String user_id;
        public String store_id;
        public int offset;
        public int size;
    }

    /**
     * Sets the inherited METHOD and COMMAND fields. The ids are joined as text, so a null id
     * appears as null in the path.
     */
    public JRGetChecklist(Send send) {
        METHOD = Method.GET;
        COMMAND = "/user/" + send.user_id + "/store/" + send.store_id + "/replenishment";
    }

    @Override
    public void onReceive(JSONObject content) {
        try {
            JSONObject data = content.getJSONObject("data");
            Gson gson = new Gson();
            recv = gson.fromJson(data.toString(), Receive.class);
        } catch (JSONException e) {
            recv = null;
            e.printStackTrace();
        }
    }
}
