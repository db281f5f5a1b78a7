/*
 * Asks for WeChat payment info for an activity order. It sends platformId, orderCode and userId as
 * body fields to the path the Alipay variant also uses.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.customer.wxapi.JRGetWxPayInfo;

public class JRGetPinDuoDuoWXPayInfo extends JsonRequest<JRGetWxPayInfo.WxPay> {
    private static class Send {
        public int platformId;
        public String orderCode;
        public int userId;
    }

    private Send send = new Send();

    public JRGetPinDuoDuoWXPayInfo(String ordercode, int userid) {
        // Here platformId is 2, against 1 in the Alipay variant. It is the only field value that
        // differs between them.
        send.platformId = 2;
        send.orderCode = ordercode;
        send.userId = userid;
    }

    @Override
    protected void onRequest() {
        setRequest(1, "/activity/payment/initPayInfo");
        putRequestBody("platformId", Integer.toString(send.platformId));
        putRequestBody("orderCode", send.orderCode);
        putRequestBody("userId", Integer.toString(send.userId));
    }

}
