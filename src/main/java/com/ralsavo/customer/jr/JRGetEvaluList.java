/*
 * Pages through a store's comments in mode 0. The base store id goes into the path, and offset and
 * size go into the query.
 */
package com.ralsavo.customer.jr;

import com.dorrivio.common.models.EvaluItem;
import com.dorrivio.common.network.jsonrequest.JsonRequest;

import java.util.ArrayList;

public class JRGetEvaluList extends JsonRequest<JRGetEvaluList.Receive>
{
	private Send send = new Send();
	
	private class Send{
		public int offset;
		public int size ;
	}
	
	public JRGetEvaluList(int offset, int size)
	{
		send.offset = offset;
		send.size=size;
	}
	@Override
	protected void onRequest()
	{
		setRequest(0, "store/"+storeID+"/commentList");
		putRequestParam("size", ""+send.size);
		putRequestParam("offset", ""+send.offset);
	}
	
	public class Receive{
		public int count;
		public String store_name;
		public String real_name;
		public String note;
		public ArrayList<String> store_pic;
		public float sv_avg;
		public float dy_avg;
		public float avg;
		public ArrayList<EvaluItem> list;
		public int offset;
		public int size;
	}
}
