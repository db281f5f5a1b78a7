/*
 * Describes the GET request for one page of a store's reviews and parses its reply into recv.
 */
package com.ralsavo.customer.storeevaluation;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ralsavo.customer.data.JsonRequest;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

//获取商店评论列表
public class JRGetEvaluList extends JsonRequest {
    private final String TAG = "JRGetEvaluList";

    public static class Send{
        public String store_id;
        public int size;
        public int offset;
    }
    public static class Receive{
        @SerializedName("count")
        public int count;
        @SerializedName("offset")
        public int offset;

        @SerializedName("size")
        public int size;
        @SerializedName("list")
        public ArrayList<EvaluItem> items;
    }

    public Receive recv = null;

    public JRGetEvaluList(Send send) {
        super();
        METHOD = Request.Method.GET;
        // Paging goes in the query string: store_id 7, size 20, offset 0 gives
        // /store/7/commentList?size=20&offset=0.
        COMMAND = "/store/" + send.store_id + "/commentList?size=" + send.size + "&offset=" + send.offset;
    }

    @Override
    public void onReceive(JSONObject content) {

        try {
            // Gson maps count, offset, size and list from the data object; if data is missing, the
            // JSONException leaves recv unchanged, which is null for a new request.
            JSONObject data = content.getJSONObject("data");
            Gson gson = new Gson();
            recv = gson.fromJson(data.toString(), Receive.class);
        }catch (JSONException e){
            e.printStackTrace();
        }

    }
}
