/*
 * Requests one page of the goods currently in a store's box with a GET call whose query carries
 * offset and size. It then maps the data object of the reply onto Receive through Gson. recv is
 * null until a reply is parsed, and it is set back to null when data is absent.
 */
package com.ralsavo.customer.ddbox;

import com.android.volley.Request.Method;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ralsavo.customer.data.JsonRequest;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JRGetCurrentGoods extends JsonRequest {
    private final String TAG = "JRGetCurrentGoods";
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
        /**
         * The reply's list array is read into items, so the JSON key and the field name differ.
         */
        @SerializedName("list")
        public ArrayList<CurrentGoods> items;
    }

    public Receive recv = null;

    public JRGetCurrentGoods(Send send) {
        METHOD = Method.GET;
        // Example: user u1, store s2, offset 0 and size 20 give
        // /user/u1/store/s2/box_goods_s?offset=0&size=20.
        COMMAND = "/user/" + send.user_id + "/store/" + send.store_id + "/box_goods_s?offset=" + send.offset + "&size=" + send.size;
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
