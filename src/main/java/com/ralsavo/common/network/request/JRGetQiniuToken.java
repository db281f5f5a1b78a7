/*
 * Fetches a token from qiniu/token with no parameters, parsed as RespQiniuToken.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespQiniuToken;

public class JRGetQiniuToken extends JsonRequest<RespQiniuToken> {
	@Override
	protected void onRequest() {
		setRequest(0, "qiniu/token");
	}
}
