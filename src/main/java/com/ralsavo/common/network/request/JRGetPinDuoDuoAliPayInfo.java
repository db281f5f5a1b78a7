/*
 * Asks for Alipay payment info for an activity order. The constructor fixes platformId and stores
 * the order code and user id, and onRequest sends all three through putRequestBody.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.customer.wxapi.JRGetAlipayInfo;

public class JRGetPinDuoDuoAliPayInfo extends JsonRequest<JRGetAlipayInfo.Alipay> {
    private static class Send {
        public int platformId;
        public String orderCode;
        public int userId;
    }

    private Send send = new Send();

    public JRGetPinDuoDuoAliPayInfo(String ordercode, int userid) {
        // platformId is fixed to 1 here, while the WeChat variant sends 2 to the same path. Only
        // this value and the response type tell the two requests apart.
        send.platformId = 1;
        send.orderCode = ordercode;
        send.userId = userid;
    }

    @Override
    protected void onRequest() {
        // The user id comes from the constructor, not from the inherited userID.
        setRequest(1, "/activity/payment/initPayInfo");
        putRequestBody("platformId", Integer.toString(send.platformId));
        putRequestBody("orderCode", send.orderCode);
        putRequestBody("userId", Integer.toString(send.userId));
    }

}
