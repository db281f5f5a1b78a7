/*
 * Fetches the districts of one city in mode 0 from city/{id}/areas and parses the reply as a bare
 * District array.
 */
package com.ralsavo.customer.jr;

import com.google.gson.annotations.SerializedName;
import com.dorrivio.common.network.jsonrequest.JsonRequest;

public class JRGetDistrictList extends JsonRequest<JRGetDistrictList.District[]>
{
	private Send send = new Send();
	
	public static class Send {
		public int city_id;
	}
	
	public class District {
		public  @SerializedName("id")   int      id;
		public  @SerializedName("name") String   name;
	}

	public JRGetDistrictList(int city_id)
	{
		send.city_id = city_id;
	}
	
	@Override
	protected void onRequest()
	{
		setRequest(0, "city/"+send.city_id+"/areas");
		// Passes District[].class because the array type is erased from the generic parameter at
		// runtime.
		setClassTRECEIVE(District[].class);
	}
}
