/*
 * Posts orderCode, userId and a platformId of 2 to the activity payment initPayInfo path,
 * expecting a JRGetWxPayInfo.WxPay. Apart from the response type, only that fixed 2 separates it
 * from the Alipay counterpart, which sends 1.
 */
package com.ralsavo.customer.jr;

import com.android.volley.Request;
import com.dorrivio.common.network.jsonrequest.JsonRequest;

public class JRGetPinDuoDuoWXPayInfo extends JsonRequest<JRGetWxPayInfo.WxPay> {
    private Send send=new Send();
    public JRGetPinDuoDuoWXPayInfo(String ordercode, int userid){
        super();
        send.platformId=2;
        send.orderCode=ordercode;
        send.userId=userid;
    }
    @Override
    protected void onRequest() {
        setRequest(Request.Method.POST,"/activity/payment/initPayInfo");
        putRequestBody("platformId",Integer.toString(send.platformId));
        putRequestBody("orderCode",send.orderCode);
        putRequestBody("userId",Integer.toString(send.userId));
    }
    private static class Send{
        public int platformId;
        public String orderCode;
        public int userId;

    }

}
