/*
 * Searches the communities of one city in mode 0. The city id goes into the path, and the search
 * text, offset, size and a fixed v=v2 are sent as query parameters.
 */
package com.ralsavo.customer.jr;

import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespPagedCommunity;
import com.dorrivio.common.utils.Utils;

public class JRGetCommunitiesByCityV2 extends JsonRequest<RespPagedCommunity>
{
	private class Send {
		public int offset;// int 偏移N条
		public int size ;// int 取回M条
		public String search; // 查询的小区名称
		public int cityid;
	} 
	
	private Send send = new Send();
	
	public JRGetCommunitiesByCityV2(String search, int cityid, int offset, int size)
	{
		send.cityid = cityid;
		send.search = search;
		send.offset = offset;
		send.size = size;
	}
	@Override
	protected void onRequest()
	{
		setRequest(0, "city/"+send.cityid+"/communities");
		// A non-null search is URL-encoded with Utils.URLEncode. A null search is sent as an empty
		// value, so the search parameter is always present.
		if (send.search != null)
			putRequestParam("search", Utils.URLEncode(send.search));
		else
			putRequestParam("search", "");
		putRequestParam("offset", ""+send.offset);
		putRequestParam("size", ""+send.size);
		putRequestParam("v", "v2");
	}
}
