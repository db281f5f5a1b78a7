/*
 * Supplies the header values JsonRequest copies: a device id read in init, plus an empty token and
 * -1 user and store ids that subclasses override.
 */
package com.ralsavo.common.network.jsonrequest;

import com.ralsavo.common.utils.Utils;

/**
 * JsonRequest的请求Config<br>
 * 尤其为HTTPGet请求等，设置的字段会被保存（如DeviceID），如无需改变则匹配下一个请求。避免多次设置。<br>
 * 真正的参数由每个请求的具体JsonRequest进行设定，默认的参数也可以设置为JsonRequest请求的默认params等。<br>
 * 一般框架中，在MainController中的静态方法中进行JsonRequestConfig的Config设置。<br>
 */
public class JsonRequestConfig
{

	protected String deviceID = "";

	/**
	 * 在子类中请务必继承此class.
	 */
	public JsonRequestConfig()
	{
		init();
	}

	/**
	 * 初始化deviceID等参数，子类可覆盖。
	 */
	public void init()
	{
		deviceID = Utils.getAndroidID();
	}

	public String getDeviceID()
	{
		return deviceID;
	}

	public String getToken()
	{
		return "";
	}

	public int getUserID()
	{
		return -1;
	}

	public int getStoreID()
	{
		return -1;
	}

	public String getZJToken()
	{
		// Unlike JsonRequest.getZJToken, a user id of -1 is written here as "-1" rather than left
		// empty.
		return getDeviceID() + "`" + getToken() + "`" + getUserID();
	}

}
