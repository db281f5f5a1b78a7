/*
 * Requests the score info from v1/my_point with no parameters. The constructor is package-private,
 * so only classes in this package can create it.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespScoreInfo;

/**
 * 获取积分信息
 */
public class JRGetScore extends JsonRequest<RespScoreInfo> {
	JRGetScore() {
	}

	@Override
	protected void onRequest() {
		setRequest(0, "v1/my_point");
	}
}
