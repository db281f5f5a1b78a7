/*
 * Fetches Alipay payment data for one order in mode 0. The order id is placed in the path, and
 * Gson fills the Alipay result.
 */
package com.ralsavo.customer.jr;

import com.google.gson.annotations.SerializedName;
import com.dorrivio.common.network.jsonrequest.JsonRequest;

/**
 * 支付宝支付相关
 */
public class JRGetAlipayInfo extends JsonRequest<JRGetAlipayInfo.Alipay>
{
	private final String TAG = "JRGetAlipayInfo";

	public static class Alipay{
		@SerializedName("order_string")
		public String        order_string;
		@SerializedName("pay_string")
		public String        pay_string;
	}

	public static class Send{
		public	String	order_id;
	}

	private Send send = new Send();

	/**
	 * @param order_id 订单号
	 */
	public JRGetAlipayInfo(String order_id)
	{
		send.order_id = order_id;
	}
	@Override
	protected void onRequest ()
	{
		setRequest(0, "user/orders/"+send.order_id+"/alipay");
	}
}
