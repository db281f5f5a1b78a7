/*
 * Asks the server to send a registration verification code to a phone. The phone and vcode_type
 * from the constructor are sent as parameters.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespDummy;

public class JRGetRegisterVerificationCode extends JsonRequest<RespDummy> {
	private class Send {
		public String phone;
		public int vcode_type;
	}

	private Send send = new Send();

	public JRGetRegisterVerificationCode(String phone, int vcode_type) {
		send.phone = phone;
		send.vcode_type = vcode_type;
	}

	@Override
	protected void onRequest() {
		// A null phone is passed on unchanged, while vcode_type is turned into its decimal text.
		setRequest(0, "v1/_user/register_code.action");
		putRequestParam("phone", send.phone);
		putRequestParam("vcode_type", String.valueOf(send.vcode_type));
		
	}
}
