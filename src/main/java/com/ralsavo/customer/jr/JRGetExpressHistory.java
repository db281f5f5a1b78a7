/*
 * Requests a page of the user's express records in mode 0 from user/expresses. It sends offset,
 * size and a state value, all three set once in the constructor.
 */
package com.ralsavo.customer.jr;

import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespPagedExpresses;

public class JRGetExpressHistory extends JsonRequest<RespPagedExpresses>
{
	private class Send{
		public int offset;
		public int size;
		public int state;
	} 
	
	private Send send = new Send();
	
	public JRGetExpressHistory(int offset, int size, int state)
	{
		send.offset = offset;
		send.size = size;
		send.state = state;
	}
	@Override
	protected void onRequest()
	{
		setRequest(0, "user/expresses");
		putRequestParam("offset", ""+send.offset);
		putRequestParam("size", ""+send.size);
		putRequestParam("state", ""+send.state);
	}
}
