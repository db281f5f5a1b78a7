/*
 * Asks the server to remind the seller to accept an order; the code kept by the constructor goes
 * into the request body under "code", while JRRemindOrder sends it as a parameter.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespDummy;

/**
 * 提醒商家接单请求
 */

public class JRRemindSellerAccepted extends JsonRequest<RespDummy> {
    private Send send;
    public JRRemindSellerAccepted(String code){
        send=new Send();
        send.code=code;
    }

    @Override
    protected void onRequest() {
        setRequest(1, "v1/_user/RemindSellerAccept.action");
        putRequestBody("code", send.code);
    }

    private class Send{
        public String code;     //订单编号
    }
}
