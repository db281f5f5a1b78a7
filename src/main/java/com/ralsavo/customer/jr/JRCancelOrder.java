/*
 * Posts an order cancellation in mode 2 to v1/order/cancel.action, carrying the order code and,
 * when one is given, a reason.
 */
package com.ralsavo.customer.jr;

import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespOrderDetails;

//取消订单接口
public class JRCancelOrder extends JsonRequest<RespOrderDetails>
{
	private class Send{
		public String ocode;
		public String remark; // 取消原因
	} 
	
	private Send send = new Send();
	
	public JRCancelOrder(String ocode, String remark)
	{
		send.ocode = ocode;
		send.remark = remark;
	}
	@Override
	protected void onRequest()
	{
		setRequest(2, "v1/order/cancel.action");
		// A null remark leaves c_remark out entirely instead of sending an empty value.
		if (send.remark != null)
			putRequestBody("c_remark",send.remark);
		putRequestBody("ocode",send.ocode);
	}
}
