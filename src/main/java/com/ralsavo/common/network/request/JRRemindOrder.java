/*
 * Sends an order reminder: the constructor keeps the order code in a Send holder, and onRequest
 * passes it as the "code" request parameter rather than in the body.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespDummy;

/**
 * 提醒商家接单请求
 */

public class JRRemindOrder extends JsonRequest<RespDummy> {
    private Send send;
    public JRRemindOrder(String code){
        send =new Send();
        send.code=code;
    }

    @Override
    protected void onRequest() {
        setRequest(1, "message/order/remind");
        putRequestParam("code", send.code);
    }

    private class Send{
        public String code;     //订单编号
    }
}
