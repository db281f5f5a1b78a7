/*
 * Requests a page of the most-bought goods in mode 0 from user/hot/buy. offset and size come from
 * the constructor, and the store id comes from the JsonRequest base.
 */
package com.ralsavo.customer.jr;

import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespPagedStoreGoods;

public class JRGetBuyMostGoods extends JsonRequest<RespPagedStoreGoods>
{
	private class Send{
		public int offset;
		public int size;
	} 
	
	private Send send = new Send();
	
	public JRGetBuyMostGoods(int offset, int size)
	{
		send.offset = offset;
		send.size = size;
	}
	@Override
	protected void onRequest()
	{
		setRequest(0, "user/hot/buy");
		putRequestParam("offset", ""+send.offset);
		putRequestParam("size", ""+send.size);
		putRequestParam("store_id", "" + storeID);
	}
}
