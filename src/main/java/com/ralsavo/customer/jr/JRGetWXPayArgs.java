/*
 * Fetches WeChat pay arguments for an order code. The code is placed directly in the path
 * user/orders/<code>/weixin_pay, and no params are sent.
 */
package com.ralsavo.customer.jr;

import com.android.volley.Request;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespWxPay;

/**
 * 取得微信支付编码
 */
public class JRGetWXPayArgs extends JsonRequest<RespWxPay> {
    private Send send=new Send();
    public JRGetWXPayArgs(String code){
        super();
        send.code=code;
    }
    @Override
    protected void onRequest() {
        setRequest(Request.Method.GET,"user/orders/"+send.code+"/weixin_pay");
    }
    private class Send{
        public String code;
    }



}
