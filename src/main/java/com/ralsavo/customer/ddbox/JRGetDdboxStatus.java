/*
 * Asks the server for a user's box permission at a store and parses the data object of the reply
 * into a type code and a message. Unlike most requests here, a missing data object leaves recv at
 * the value it already held, which is null on a fresh instance.
 */
package com.ralsavo.customer.ddbox;

import com.android.volley.Request.Method;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ralsavo.customer.data.JsonRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class JRGetDdboxStatus extends JsonRequest {
    private final String TAG = "JRGetDdboxStatus";
    public static class Send {
        public String user_id;
        public String store_id;
    }

    public class Receive {
        @SerializedName("type")
        public int type;
        @SerializedName("msg")
        public String msg;
    }

    public Receive recv = null;

    public JRGetDdboxStatus(Send send) {
        METHOD = Method.GET;
        COMMAND = "/user/" + send.user_id + "/store/" + send.store_id + "/box/permission";
    }

    @Override
    public void onReceive(JSONObject content) {

        try {
            JSONObject job = content.getJSONObject("data");
            Gson gson = new Gson();
            recv = gson.fromJson(job.toString(), Receive.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
