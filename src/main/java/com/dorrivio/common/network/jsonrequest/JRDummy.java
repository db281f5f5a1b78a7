/*
 * Issues a GET to an empty relative path and expects a RespDummy response, setting nothing else.
 */
package com.dorrivio.common.network.jsonrequest;

import com.android.volley.Request;
import com.dorrivio.common.network.response.RespDummy;

public class JRDummy extends JsonRequest<RespDummy> {

	@Override
	protected void onRequest() {
		setRequest(Request.Method.GET, "");
	}
}
