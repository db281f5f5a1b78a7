/*
 * Asks for a registration code for a phone number. The constructor stores phone and vcode_type,
 * and onRequest sends both as query values, with vcode_type turned into its decimal string.
 */
package com.ralsavo.customer.jr;

import com.android.volley.Request;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespDummy;

public class JRGetRegisterVerificationCode extends JsonRequest<RespDummy> {
    private Send send=new Send();
    public JRGetRegisterVerificationCode(String phone,int vcode_type){
        super();
        send.phone=phone;
        send.vcode_type=vcode_type;
    }
    @Override
    protected void onRequest() {
        setRequest(Request.Method.GET,"v1/_user/register_code.action");
        putRequestParam("phone",send.phone);
        putRequestParam("vcode_type",String.valueOf(send.vcode_type));
    }
    private class Send{
        public String phone;
        public int vcode_type;
    }



}
