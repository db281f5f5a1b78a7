/*
 * Asks for Alipay prepay data for an express item. It sends a POST to a path scoped by the
 * inherited userID, and the body carries the inherited storeID as store_id and the order code as
 * ecode.
 */
package com.ralsavo.customer.jr;

import com.android.volley.Request;
import com.dorrivio.common.network.jsonrequest.JsonRequest;

public class JRGetKuaidiAliPayInfo extends JsonRequest<JRGetAlipayInfo.Alipay> {
    private Send send=new Send();
    public JRGetKuaidiAliPayInfo(String ordercode){
        super();
        send.orderCode=ordercode;
    }
    @Override
    protected void onRequest() {
        setRequest(Request.Method.POST,"/v1/user/"+userID+"/express_receive/ali_prepay.action");
        putRequestBody("store_id",""+storeID);
        putRequestBody("ecode",send.orderCode);
    }
    private static class Send{
        public String orderCode;

    }

}
