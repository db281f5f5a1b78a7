/*
 * Fetches the delivery time choices in mode 0. The base store id is appended by hand as a query
 * string on the path. The reply gives a list of time strings, an immediate-delivery text and
 * in_open_time.
 */
package com.ralsavo.customer.jr;

import com.google.gson.annotations.SerializedName;
import com.dorrivio.common.network.jsonrequest.JsonRequest;

import java.util.ArrayList;

/**
 * 获取送货时间列表
 */
public class JRGetDeliveryTime extends JsonRequest<JRGetDeliveryTime.Receive>
{
	private final String TAG = "JRGetDeliveryTime";

	public class Receive{

		@SerializedName("list") public ArrayList<String> items;
		@SerializedName("delivery_immediately_desc") public String delivery_immediately_desc;
		@SerializedName("in_open_time") public int in_open_time;
	}

	public JRGetDeliveryTime()
	{

	}
	@Override
	protected void onRequest ()
	{
		setRequest(0, "user/delivery/time/list?store_id="+storeID);
	}
}
