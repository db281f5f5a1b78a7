/*
 * Lists a user's orders for a given state one page at a time with a GET call. It parses the
 * reply's data object into Receive, which holds the Order list. If the data object is missing,
 * recv keeps its earlier value.
 */
package com.ralsavo.customer.ddbox;

import com.android.volley.Request.Method;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ralsavo.customer.data.JsonRequest;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JRGetOrderList extends JsonRequest {
    private final String TAG = "JRGetOrderList";

    public static class Send {
        public String user_id;
        public int otype;
        public String state;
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
        public ArrayList<Order> list;
    }

    public Receive recv = null;

    public JRGetOrderList(Send send) {
        METHOD = Method.GET;
        // source is fixed at 3 here. state is joined as text, so for user u1, state 1, offset 0
        // and size 10 give /user/u1/orders?state=1&source=3&offset=0&size=10, and a null state
        // becomes state=null.
        COMMAND = "/user/" + send.user_id + "/orders?state=" + send.state + "&source=3&offset=" + send.offset + "&size=" + send.size;
    }

    @Override
    public void onReceive(JSONObject content) {
        try {
            JSONObject jdata = content.getJSONObject("data");
            Gson gson = new Gson();
            recv = gson.fromJson(jdata.toString(), Receive.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
