/*
 * Fetches the location tree used when applying to open a store, in mode 1 from /location, sending
 * no values. Gson maps data to provinces, each province's sub to its cities, and each city's sub
 * to its districts.
 */
package com.ralsavo.customer.jr;

import com.google.gson.annotations.SerializedName;
import com.dorrivio.common.network.jsonrequest.JsonRequest;

import java.util.ArrayList;

/**
 * 获取申请商家插件城市列表
 * ["data"][i]["sub"][j]["sub"]   "id"     "name"
 */
public class JRGetApplyStoreCityList extends JsonRequest<JRGetApplyStoreCityList.Receive>
{
	private final String TAG = "JRGetCityList";

	public class Receive{
		@SerializedName("data") public ArrayList<Province> provinces;
	}

	public class Province{
		public  @SerializedName("id")   int           id;
		public  @SerializedName("name") String        name;
		public  @SerializedName("sub")  ArrayList<City> cities;
	}

	public class City{
		@SerializedName("id")   public int           id;
		@SerializedName("name") public String        name;
		@SerializedName("sub")  public ArrayList<District> districts;
	}

	public class District{
		@SerializedName("id")   public int           id;
		@SerializedName("name") public String        name;
	}

	/**
	 * Needs no arguments, since the call sends nothing besides the path.
	 */
	public JRGetApplyStoreCityList()
	{
	}
	@Override
	protected void onRequest ()
	{
		setRequest(1, "/location");
	}
}
