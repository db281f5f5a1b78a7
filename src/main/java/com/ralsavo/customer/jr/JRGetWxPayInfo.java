/*
 * Asks the server for the payment parameters of one order and reads the JSON reply into WxPay, the
 * type given to JsonRequest. The constructor only stores the order id in Send, and onRequest
 * builds the request path by appending that id as the value of code.
 */
package com.ralsavo.customer.jr;

import com.google.gson.annotations.SerializedName;
import com.dorrivio.common.network.jsonrequest.JsonRequest;

public class JRGetWxPayInfo extends JsonRequest<JRGetWxPayInfo.WxPay> {

    private final String TAG = "JRGetWxPayInfo";
    private Send send = new Send();

    public JRGetWxPayInfo(String order_id) {
        send.order_id = order_id;
    }

    @Override
    protected void onRequest() {
        setRequest(0, "/v1/order/weixin_pay_feidao.action?"+"code="+send.order_id);
    }

    public static class Send {
        public String order_id;
    }

    public static class WxPay {
        @SerializedName("appid")
        public String wxAppId;
        @SerializedName("timestamp")
        public String timeStamp;
        @SerializedName("noncestr")
        public String nonceStr;
        @SerializedName("package")
        public String packageValue;
        @SerializedName("prepayid")
        public String prepayId;
        @SerializedName("partnerid")
        public String wxPartnerId;
        @SerializedName("sign")
        public String sign;
    }
}
