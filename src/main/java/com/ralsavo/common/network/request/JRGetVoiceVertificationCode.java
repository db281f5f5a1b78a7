/*
 * Requests a voice verification code with request code 1. No phone number or other field is sent.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespDummy;

public class JRGetVoiceVertificationCode extends JsonRequest<RespDummy> {
	@Override
	protected void onRequest() {
		setRequest(1, "v1/voice_code/fetch.action");
	}
}
