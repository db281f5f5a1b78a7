/*
 * Builds a request that carries a send time, content and recipient address to the user's store
 * box_apply path, and Receive maps the reply's data key to a string list. The constructor fills a
 * Send holder, and onRequest copies its values into request parameters.
 */
package com.ralsavo.customer.jr.ddbox;

import com.google.gson.annotations.SerializedName;
import com.dorrivio.common.network.jsonrequest.JsonRequest;

import java.util.ArrayList;

public class JRApplyDdbox extends JsonRequest<JRApplyDdbox.Receive>
{
    private final String TAG = "JRApplyDdbox";

    public class Receive
    {
        @SerializedName("data")
        public ArrayList<String> data;
    }

    public static class Send
    {
        public String send_at;
        public String recipient_addr;
        public String content;
    }

    public Receive recv = null;
    private Send send;

    public JRApplyDdbox(String send_at, String content, String recipient_addr)
    {
        send = new Send();
        send.send_at = send_at;
        send.content = content;
        send.recipient_addr = recipient_addr;
    }

    @Override
    protected void onRequest()
    {
        // userID and storeID are inherited from JsonRequest and are read when onRequest runs.
        setRequest(1, "/user/" + userID + "/store/" + storeID + "/box_apply");
        putRequestParam("send_at", send.send_at);
        putRequestParam("content", send.content);
        putRequestParam("recipient_addr", send.recipient_addr);
    }
}
