/*
 * Fetches env.json from a fixed configuration host, whatever host is set from outside.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespDebugHost;

/**
 * 
 * 根据json地址来获取当前接口地址
 *
 */
public class JRGetDebugHost extends JsonRequest<RespDebugHost> {

	@Override
	protected void onRequest() {
		setRequest(Method.GET, "env.json");
		strRequestHost = "http://config-test.example/";
	}


	@Override
	public void setStrRequestHost(String host) {
		// A host passed in is discarded, and onRequest also resets the fixed host, so both paths
		// leave it in place.
		strRequestHost = "http://config-test.example/";
	}

}
