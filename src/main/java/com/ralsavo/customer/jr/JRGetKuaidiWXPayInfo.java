/*
 * Sends the same kind of request as the Kuaidi Alipay request, but posts to the wx_prepay action
 * and expects a JRGetWxPayInfo.WxPay. The body carries ecode and the inherited storeID as a
 * string.
 */
package com.ralsavo.customer.jr;

import com.android.volley.Request;
import com.dorrivio.common.network.jsonrequest.JsonRequest;

public class JRGetKuaidiWXPayInfo extends JsonRequest<JRGetWxPayInfo.WxPay> {
    private Send send=new Send();
    public JRGetKuaidiWXPayInfo(String ordercode){
        super();
        send.orderCode=ordercode;
    }
    @Override
    protected void onRequest() {
        setRequest(Request.Method.POST,"/v1/user/"+userID+"/express_receive/wx_prepay.action");
        putRequestBody("ecode",send.orderCode);
        putRequestBody("store_id",""+storeID);
    }
    private static class Send{
        public String orderCode;

    }

}
