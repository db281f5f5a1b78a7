/*
 * Fetches a store's notices in mode 0. The store id given to the constructor goes into the path
 * store/{id}/notices, and nothing else is sent.
 */
package com.ralsavo.customer.jr;

import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespPagedAnnouncement;

public class JRGetAnnouncement extends JsonRequest<RespPagedAnnouncement>
{
	private Send send = new Send();

	public static class Send
	{
		public int store_id;
	}

	public JRGetAnnouncement(int storeid)
	{
		send.store_id = storeid;
	}
	@Override
	protected void onRequest()
	{
		setRequest(0, "store/"+send.store_id+ "/notices");
	}
}
