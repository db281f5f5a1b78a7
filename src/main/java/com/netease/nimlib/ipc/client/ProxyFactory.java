/*
 * Hands out one cached dynamic proxy per service interface; each proxy turns method calls into
 * transactions through ProxyInvocationHandler. Lookup and creation run under the map's lock, so
 * callers at the same time share one proxy.
 */
package com.netease.nimlib.ipc.client;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * sdk外部通过代理对象，接外部服务调用到sdk内部
 */
public final class ProxyFactory 
{
	private final Map<Class<?>, Object> proxies = new HashMap<Class<?>, Object>();

	public final <T> T getService(Class<T> clz) 
	{
		if (!clz.isInterface()) 
		{
			// Proxy.newProxyInstance supports only interfaces, so classes are rejected up front.
			throw new IllegalArgumentException("Only accept interface: " + clz);
		}

		synchronized (proxies) 
		{
			Object obj = proxies.get(clz);
			if (obj == null) 
			{
				obj = Proxy.newProxyInstance(clz.getClassLoader(), new Class[] { clz }, new ProxyInvocationHandler());
				if (obj != null) 
				{
					proxies.put(clz, obj);
				}
			}

			return (T) obj;
		}
	}
}
