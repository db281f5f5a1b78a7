/*
 * Fetches an advert for a store at a given size, in mode 0 from /v1/advert. It sends the store id,
 * width and height held in Send as query parameters.
 */
package com.ralsavo.customer.jr;

import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespAdvert;

//获取广告
public class JRGetAdvert extends JsonRequest<RespAdvert>
{
	private int storeId = 0;

	private static class Send{
		public int storeId;
		public int width;
		public int height;
	}

	private Send send = new Send();

	public JRGetAdvert(int sid, int width, int height)
	{
		send.storeId = sid;
		send.width = width;
		send.height = height;
	}

	@Override
	protected void onRequest()
	{
		setRequest(0,"/v1/advert");
		// The query key here is storeid, unlike the store_id key that the other requests use.
		putRequestParam("storeid", ""+send.storeId);
		putRequestParam("width", ""+send.width);
		putRequestParam("height", ""+send.height);
	}
}
