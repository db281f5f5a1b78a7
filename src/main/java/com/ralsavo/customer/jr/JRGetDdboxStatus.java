/*
 * Queries a permission path built from the base userID and storeID in mode 0. The reply is mapped
 * to a type code and a message.
 */
package com.ralsavo.customer.jr;

import com.google.gson.annotations.SerializedName;
import com.dorrivio.common.network.jsonrequest.JsonRequest;

/**
 * 获取用户权限
 */
public class JRGetDdboxStatus extends JsonRequest<JRGetDdboxStatus.DdboxStatus>
{
	public class DdboxStatus {
		@SerializedName("type") public int type;
		@SerializedName("msg") public String msg;
	}

	public JRGetDdboxStatus()
	{

	}
	@Override
	protected void onRequest ()
	{
		setRequest(0, "user/"+userID+"/store/"+storeID+"/box/permission");
	}
}
