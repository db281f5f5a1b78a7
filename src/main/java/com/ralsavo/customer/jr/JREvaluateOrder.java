/*
 * Posts an order rating in mode 1. The order code goes into the path user/orders/{ocode}/comment,
 * and the two scores and the remark go into the body.
 */
package com.ralsavo.customer.jr;

import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespDummy;

public class JREvaluateOrder extends JsonRequest<RespDummy>
{
	private class Send{
		public String ocode;
		public int dy_score ;
		public int sv_score ;
		public String remark ;
	}

	private Send send = new Send();

	public JREvaluateOrder(String ocode, int dy_score,
			int sv_score, String remark)
	{
		send.ocode = ocode;
		send.dy_score = dy_score;
		send.sv_score = sv_score;
		send.remark = remark;
	}
	@Override
	protected void onRequest()
	{
		setRequest(1, "user/orders/"+send.ocode+"/comment");
		// Scores are sent as decimal text, so 5 becomes "5". No range is checked here.
		putRequestBody("dy_score", String.valueOf(send.dy_score));
		putRequestBody("sv_score", String.valueOf(send.sv_score));
		putRequestBody("remark", send.remark);
	}
}
