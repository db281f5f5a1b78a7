package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespUserInfo;

public class JRGetUserInfo extends JsonRequest<RespUserInfo> {
	@Override
	protected void onRequest() {
		// Sends no parameters; only the fixed path is requested.
		setRequest(0, "user/info");
	}

}
