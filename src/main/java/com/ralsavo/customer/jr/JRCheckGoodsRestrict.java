/*
 * Checks a cart against the server's purchase restrictions. The constructor serializes the map
 * into a JSON object string up front, and onRequest posts that string with the user id and the
 * base class's store id in mode 1.
 */
package com.ralsavo.customer.jr;

import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespCartGoodsRestrict;

import java.util.HashMap;
import java.util.Map;

public class JRCheckGoodsRestrict extends JsonRequest<RespCartGoodsRestrict>
{

	private class Send {
		public String goods;
		public int uid ;
	}
	
	private Send send = new Send();
	
	public JRCheckGoodsRestrict(int uid,HashMap<Integer, Integer> goodsMap)
	{
		// For the map {12→3, 40→1} this builds {"12":"3","40":"1"}, with keys and values both
		// quoted. An empty map gives {}, and the HashMap's iteration order decides the order of
		// the entries.
		StringBuilder sb = new StringBuilder("{");
		boolean isFirst = true;
		for (Map.Entry<Integer, Integer> s : goodsMap.entrySet())
		{
			if (isFirst)
				isFirst = false;
			else
				sb.append(",");
			sb.append("\""+String.valueOf(s.getKey())+"\":\""+String.valueOf(s.getValue())+"\"");
		}
		sb.append("}");
		send.goods = sb.toString();
		send.uid = uid;
		// Passes the concrete response class to the base request.
		setClassTRECEIVE(RespCartGoodsRestrict.class);
	}
	
	@Override
	protected void onRequest()
	{
		setRequest(1, "v1/_shoppingCart/CheckRestriction.action");
		putRequestBody("store_id", ""+storeID);
		putRequestBody("user_id", ""+send.uid);
		putRequestBody("list", ""+send.goods);
	}
}
