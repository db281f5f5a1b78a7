/*
 * POST request to apply for a box. The constructor builds the path from the user and store ids and
 * sends send_at, content and recipient_addr as post parameters. onReceive parses the reply's data
 * array with Gson into recv.
 */
package com.ralsavo.customer.ddbox;

import com.android.volley.Request.Method;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ralsavo.customer.data.JsonRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//cmd: /user/<user_id>/store/<store_id>/box_apply
//用于申请滴滴柜
public class JRApplyDdbox extends JsonRequest {
    private final String TAG = JRApplyDdbox.class.getSimpleName();

    public static class Send {
        public String user_id;
        public String store_id;

        public String send_at; //用户期望送达时间
        public String content; //申请理由
        public String recipient_addr; //收货地址
    }

    public class Receive {
        @SerializedName("data")
        public ArrayList<String> data;
    }
    /**
     * Stays null until onReceive parses a reply.
     */
    public Receive recv = null;

    public JRApplyDdbox(Send send) {
        // Subclasses may replace COMMAND after this constructor runs, while keeping the method and
        // post parameters set here.
        METHOD = Method.POST;
        COMMAND = "/user/" + send.user_id + "/store/" + send.store_id + "/box_apply";

        Map<String, String> params = new HashMap<>();
        params.put("send_at", send.send_at);
        params.put("content", send.content);
        params.put("recipient_addr", send.recipient_addr);
        setPostParams(params);
    }

    @Override
    public void onReceive(JSONObject content) {
        Gson gson = new Gson();
        recv = gson.fromJson(content.toString(), Receive.class);
    }
}
