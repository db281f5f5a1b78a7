/*
 * Requests the Alipay payment strings for one order with a GET call and maps the JSON reply onto
 * Alipay; the id stored by the constructor is put into the request path when onRequest runs.
 */
package com.ralsavo.customer.wxapi;

import com.google.gson.annotations.SerializedName;
import com.ralsavo.common.network.jsonrequest.JsonRequest;

public class JRGetAlipayInfo extends JsonRequest<JRGetAlipayInfo.Alipay> {

    private final String TAG = JRGetAlipayInfo.class.getSimpleName();

    private Send send = new Send();

    /**
     * A null id is not checked, and string concatenation would put the text null into the path.
     */
    public JRGetAlipayInfo(String order_id) {
        send.order_id = order_id;
    }

    @Override
    protected void onRequest() {
        // method 0: GET
        setRequest(0,
                "user/orders/" + send.order_id + "/alipay");
    }

    public static class Alipay {

        @SerializedName("order_string")
        public String order_string;

        @SerializedName("pay_string")
        public String pay_string;

    }

    public static class Send {
        public String order_id;
    }
}
