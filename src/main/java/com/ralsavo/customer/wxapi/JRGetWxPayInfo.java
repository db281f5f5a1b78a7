/*
 * Requests WeChat Pay parameters for one order with a GET call and maps the JSON reply onto WxPay.
 * The constructor stores the order id in send, and onRequest builds the
 * user/orders/{id}/weixin_pay path from it. The block comment below shows the reply shape that the
 * fields are bound to.
 */
package com.ralsavo.customer.wxapi;

import com.google.gson.annotations.SerializedName;
import com.ralsavo.common.network.jsonrequest.JsonRequest;

/*
{
    "appid":     "<APP_ID>",
    "noncestr":  "e7d161ac8d8a76529d39d9f5b4249ccb",
    "package":   "Sign=WXPay",
    "partnerid": "<PARTNER_ID>",
    "prepayid":  "wx201410272009395522657a690389285100",
    "sign":      "982c0dfe04a8b57a9aba6d1a6cf9d3f3",
    "timestamp": 1414375775
}
*/
public class JRGetWxPayInfo extends JsonRequest<JRGetWxPayInfo.WxPay> {

    private final String TAG = JRGetWxPayInfo.class.getSimpleName();

    private Send send = new Send();

    public JRGetWxPayInfo(String order_id) {
        send.order_id = order_id;
    }

    @Override
    protected void onRequest() {
        // method 0: GET
        setRequest(0,
                "user/orders/" + send.order_id + "/weixin_pay");
    }

    public static class WxPay {

        @SerializedName("appid")
        public String wxAppId;

        @SerializedName("noncestr")
        public String nonceStr;

        /**
         * Named packageValue because package is a Java keyword; in the sample reply this value is
         * Sign=WXPay.
         */
        @SerializedName("package")
        public String packageValue;

        @SerializedName("partnerid")
        public String wxPartnerId;

        @SerializedName("prepayid")
        public String prepayId;

        @SerializedName("sign")
        public String sign;

        /**
         * The sample reply carries timestamp as a JSON number, and Gson reads it into this String
         * field as text.
         */
        @SerializedName("timestamp")
        public String timeStamp;
    }

    public static class Send {
        public String order_id;
    }
}
