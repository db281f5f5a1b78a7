/*
 * Gets an upload token from qiniu/token, the same path as JRGetQiniuToken, but parses the reply
 * into its own Receive holding token and domain.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;

/**
 * 获取上传文件的Token
 */
public class JRGetUploadFileToken extends JsonRequest<JRGetUploadFileToken.Receive> {
	private final String TAG = "JRGetUploadFileToken";

	@Override
	protected void onRequest() {
		setRequest(0, "qiniu/token");
	}

	public class Receive {
		public String token;
		public String domain;
	}
}
