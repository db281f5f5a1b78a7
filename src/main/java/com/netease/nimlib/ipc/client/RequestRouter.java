/*
 * Matches a uri against every registered regex and lets each matching listener handle the
 * transaction, passing it the part after the first '/'. The call counts as dispatched if any
 * listener returns true. A listener that throws has its error stored on the transaction and does
 * not count.
 */
package com.netease.nimlib.ipc.client;

import com.netease.nimlib.ipc.Transaction;
import com.netease.nimlib.ipc.TransactionListener;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.regex.Pattern;

/**
 * 请求分配路由器
 */
public final class RequestRouter 
{
	private final ConcurrentMap<Pattern, TransactionListener> handlers = new ConcurrentHashMap<Pattern, TransactionListener>();

	final void register(String regex, TransactionListener listener) 
	{
		Pattern pattern = Pattern.compile(regex);
		handlers.put(pattern, listener);
	}

	public final boolean dispatch(Transaction request) 
	{
		boolean dispatched = false;
		String uri = request.invocation.uri;

		// Every matching pattern runs, not just the first, in whatever order the concurrent map
		// yields.
		for (Pattern pattern : handlers.keySet()) 
		{
			if (pattern.matcher(uri).matches()) 
			{
				try
				{
					// When the uri has no '/', indexOf gives -1 and the whole uri is passed.
					String suri = uri.substring(uri.indexOf('/') + 1);
					TransactionListener handler = handlers.get(pattern);
					boolean handed = handler.handle(suri, request);
					dispatched |= handed;
				}
				catch (Throwable e) 
				{
					request.setError(e);
				}
			}
		}

		return dispatched;
	}
}
