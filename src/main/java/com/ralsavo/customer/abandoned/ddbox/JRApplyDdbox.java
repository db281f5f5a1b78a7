/*
 * Builds a request that sends a send time, content and recipient address for the current user and
 * store, and expects a list of strings back under the JSON key data. The constructor stores the
 * values, and onRequest turns them into the path and three request parameters.
 */
package com.ralsavo.customer.abandoned.ddbox;

import com.google.gson.annotations.SerializedName;
import com.ralsavo.common.network.jsonrequest.JsonRequest;

import java.util.ArrayList;

public class JRApplyDdbox extends JsonRequest<JRApplyDdbox.Receive> {
    private final String TAG = "JRApplyDdbox";

    private Send send;
    public Receive recv = null;

    public JRApplyDdbox(String send_at, String content, String recipient_addr) {
        send = new Send();
        send.send_at = send_at;
        send.content = content;
        send.recipient_addr = recipient_addr;
    }

    @Override
    protected void onRequest() {
        // userID and storeID are inherited from JsonRequest and read when the request is built;
        // user 7 and store 3 give /user/7/store/3/box_apply.
        setRequest(1, "/user/" + userID + "/store/" + storeID + "/box_apply");
        putRequestParam("send_at", send.send_at);
        putRequestParam("content", send.content);
        putRequestParam("recipient_addr", send.recipient_addr);
    }

    public static class Send {
        public String send_at;
        public String content;
        public String recipient_addr;
    }

    public class Receive {
        @SerializedName("data")
        public ArrayList<String> data;
    }
}
