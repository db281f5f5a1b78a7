/*
 * Sends a mode 0 request to the path dummy with no parameters and expects a RespDummy reply.
 */
package com.ralsavo.customer.jr;

import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespDummy;

/**
 * 服务器的虚假接口
 */
public class JRDummy extends JsonRequest<RespDummy>
{
	@Override
	protected void onRequest()
	{
		setRequest(0, "dummy");
	}
}
