/*
 * Lists one page of goods in a store category. The inherited storeID and the category_id go into
 * the path, and search, is_discount, offset and size go in as parameters.
 */
package com.ralsavo.common.network.request;

import com.ralsavo.common.network.jsonrequest.JsonRequest;
import com.ralsavo.common.network.response.RespPagedStoreGoods;

public class JRGetGoodsList extends JsonRequest<RespPagedStoreGoods> {
	public static class Send {
       public int category_id;
       public int offset;
       public int size;
       public String search;
		public  int is_discount;
	}

	private Send send = new Send();

	public JRGetGoodsList(int category_id, int offset,int size,String search,int is_discount) {
		send.category_id = category_id;
		send.offset = offset;
		send.size = size;
		send.search = search;
		send.is_discount = is_discount;
	}

	@Override
	protected void onRequest() {
		// This path starts with a slash and has no v1 prefix. A category_id of 0 gives
		// ".../category/0/goods".
		setRequest(0, "/store/" + storeID + "/category/" + send.category_id + "/goods");
		// Only a null search is skipped, so an empty string is still sent. The if covers just the
		// next line: is_discount, offset and size are always sent despite the indentation.
		if(send.search != null)
		  putRequestParam("search",send.search);
			putRequestParam("is_discount", ""+String.valueOf(send.is_discount));
	   	putRequestParam("offset",""+String.valueOf(send.offset));
		  putRequestParam("size",""+String.valueOf(send.size));
	}
}
