/*
 * Lists communities near a position in mode 0 from community/pos, sending lat, lng, offset, size
 * and v=v2 as query parameters.
 */
package com.ralsavo.customer.jr;

import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespPagedCommunity;

public class JRGetCommunitiesByCoordinate extends JsonRequest<RespPagedCommunity>
{
	private class Send {
		public double longitude;
		public double latitude;
		public Integer offset;
		public Integer size ;// 取回M条
	}

	public JRGetCommunitiesByCoordinate(double latitude, double longitude, Integer offset, Integer size)
	{
		send.latitude = latitude;
		send.longitude = longitude;
		send.offset = offset;
		send.size = size;
	}

	/**
	 * The initializer runs before the constructor body above, so send is ready when the
	 * constructor writes to it.
	 */
	private Send send = new Send();
	@Override
	protected void onRequest()
	{
		setRequest(0, "community/pos");
		putRequestParam("lat", String.valueOf(send.latitude));
		putRequestParam("lng", String.valueOf(send.longitude));
		// offset and size are Integers, so String.valueOf uses its Object overload and a null one
		// is sent as the text null.
		putRequestParam("offset", String.valueOf(send.offset));
		putRequestParam("size", String.valueOf(send.size));
		putRequestParam("v", "v2");
	}
}
