/*
 * Asks for a login verification code for a phone, sending the phone and vcode_type as parameters.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespDummy;

public class JRGetVerificationCode extends JsonRequest<RespDummy>  {
	private class Send{
		public String phone;
		/**
		 * type is a boxed Integer, so a null type is sent as the text "null" through
		 * String.valueOf.
		 */
		public Integer type;
	}
	private Send send = new Send();
	public  JRGetVerificationCode(String phone,Integer type){
		send.phone = phone;
		send.type = type;
	};
	@Override
	protected void onRequest() {
		setRequest(0, "v1/_user/login_code.action");
        putRequestParam("phone",send.phone);
		putRequestParam("vcode_type", String.valueOf(send.type));
	}
}
