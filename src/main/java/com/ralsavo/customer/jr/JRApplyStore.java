/*
 * Builds the store application call. The constructor copies the four values into a Send holder,
 * and onRequest appends them to /store/apply as query parameters in mode 1, adding no body values.
 */
package com.ralsavo.customer.jr;

import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespDummy;

public class JRApplyStore extends JsonRequest<RespDummy>
{
	private Send send = new Send();
	
	/**
	 * 申请商家
	 * @param phone 手机号码
	 * @param name 商家名字
	 * @param address 商家地址
	 * @param district 区县
	 */
	public JRApplyStore(String phone, String name, String address, String district)
	{
		send.phone = phone;
		send.name = name;
		send.address = address;
		send.district = district;
	}
	@Override
	protected void onRequest()
	{
		// Each value is concatenated as given, so a null becomes the text null in the path.
		setRequest(1, "/store/apply" + "?phone="+send.phone+
				"&name="+send.name+"&address="+send.address+
				"&district="+send.district);
	}
	public static class Send {
		public	String	phone;
		public	String	name;
		public	String	address;
		public String district ;
	}
}
