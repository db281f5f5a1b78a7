/*
 * Singleton that maps a request's class simple name to its host prefix through a replaceable
 * HostConfig; JsonRequest asks it once in its constructor. When the HostConfig is set to null,
 * every name falls back to Config.getHostDefault().
 */
package com.ralsavo.common.network.jsonrequest;

import com.ralsavo.common.network.Config;
import com.ralsavo.common.utils.Utils;

public class JsonRequestHostManager
{

	/*********************** 基本省略 **********************/

	private static JsonRequestHostManager jsonRequestHostManager = new JsonRequestHostManager();

	private JsonRequestHostManager()
	{
	}

	public static JsonRequestHostManager getInstance()
	{
		return jsonRequestHostManager;
	}

	/*********************** 重要成员 **********************/

	private HostConfig hostConfig = new HostConfig();

	/*********************** Host Provider **********************/

	public void setHostConfig(HostConfig hostConfig)
	{
		this.hostConfig = hostConfig;
	}

	public String getHost(JsonRequest jr)
	{
		return getHost(jr.getClass().getSimpleName());
	}

	public String getHost(Class<? extends JsonRequest> cls)
	{
		return getHost(cls.getSimpleName());
	}


	public String getHost(String classname)
	{
		if (hostConfig != null)
		{
			return hostConfig.getHost(classname);
		}
		else 
		{
			return Config.getHostDefault();
		}
	}

	/**
	 * 默认的HostConfig, 必须提供，不能为null.<br>
	 * 每个JsonRequest子类的Host，可以在HostConfig中设置。
	 */
	public static class HostConfig
	{

		public String getHost(String classname)
		{
			// The base config returns the Config default host for every name; a subclass that
			// overrides getHost can pick a host per class.
			switch (classname)
			{
			case "ZCUploadFileButch":
			default:
			}
			String host = Config.getHostDefault();
			if (!Utils.isStringValid(host))
				host = Config.getHostDefault();
			return host;
		}
	}

}
