/*
 * Requests a login code for a phone number, sending the phone and the code type as query values
 * phone and vcode_type.
 */
package com.ralsavo.customer.jr;

import com.android.volley.Request;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespDummy;

/**
 * 获取验证码
 */
public class JRGetVerificationCode extends JsonRequest<RespDummy> {
    private Send send=new Send();
    public JRGetVerificationCode(String phone,Integer type){
        super();
        send.phone=phone;
        send.type=type;
    }
    @Override
    protected void onRequest() {
        setRequest(Request.Method.GET,"v1/_user/login_code.action");
        putRequestParam("phone",send.phone);
        // type is an Integer, so a null type is sent as the text "null" by String.valueOf.
        putRequestParam("vcode_type",String.valueOf(send.type));
    }
    private class Send{
        public String phone;
        public Integer type;
    }



}
