/*
 * Fetches the cities of one province in mode 0, with the province id in the path, and parses the
 * reply as a bare City array.
 */
package com.ralsavo.customer.jr;

import com.google.gson.annotations.SerializedName;
import com.dorrivio.common.network.jsonrequest.JsonRequest;

/**
 * 获取城市列表
 * @param pid 省份id
 */
public class JRGetCityList extends JsonRequest<JRGetCityList.City[]>
{
	private Send send = new Send();
	
	public static class Send {
		public int province_id;
	}
	
	public class City {
	    @SerializedName("id")   public int    id;
		@SerializedName("name") public String name;
		@SerializedName("parent_id") public int parent_id;
	}

	public JRGetCityList(int pid)
	{
		send.province_id = pid;
	}
	
	@Override
	protected void onRequest()
	{
		setRequest(0, "location/province/"+send.province_id+"/city");
		// Hands the base request the concrete City[].class, which the erased generic parameter
		// cannot supply at runtime.
		setClassTRECEIVE(City[].class);
	}
}
