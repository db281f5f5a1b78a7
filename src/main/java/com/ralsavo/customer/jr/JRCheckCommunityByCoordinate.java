/*
 * Asks the server in mode 0 whether a community still matches a position. The constructor fills a
 * Send holder, and onRequest turns its three values into query parameters.
 */
package com.ralsavo.customer.jr;

import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespCheckCommunity;

/**
 * 检查小区是否变化
 */
public class JRCheckCommunityByCoordinate extends JsonRequest<RespCheckCommunity>
{
	private class Send {
		public int communityid ;
		public double logitude;
		public double latitude;
	} 
	
	public JRCheckCommunityByCoordinate(int communityId, double latitude, double logitude)
	{
		send.communityid = communityId;
		send.latitude = latitude;
		send.logitude = logitude;
	}
	
	/**
	 * The field initializer runs before the constructor body above, so send already exists when
	 * the constructor writes to it, even though it is declared afterwards.
	 */
	private Send send = new Send();
	@Override
	protected void onRequest()
	{
		setRequest(0, "v1/_user/IsChangeCommunity.action");
		putRequestParam("community_id", ""+send.communityid);
		putRequestParam("lat", String.valueOf(send.latitude));
		putRequestParam("lng", String.valueOf(send.logitude));
	}
}
