/*
 * Requests a page of banners in mode 0 from /v1/banner/list.action. It sends offset and size from
 * Send plus the store id inherited from JsonRequest.
 */
package com.ralsavo.customer.jr;

import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespPagedActivity;

public class JRGetBanners extends JsonRequest<RespPagedActivity>
{
	public static class Send
	{
		/**
		 * These fields are package-private, so only the outer class and code in this package can
		 * read them.
		 */
		int offset;
		int size;
		public Send(int offset, int size)
		{
			this.offset = offset;
			this.size = size;
		}
	}

	private Send send;

	public JRGetBanners(int offset , int size)
	{
		send = new Send(offset, size);
	}

	@Override
	protected void onRequest()
	{
		setRequest(0, "/v1/banner/list.action");
		putRequestParam("offset", "" + send.offset);
		putRequestParam("size", "" + send.size);
		putRequestParam("store_id", "" + storeID);
	}
}
