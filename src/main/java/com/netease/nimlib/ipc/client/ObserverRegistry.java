/*
 * Keeps observers per uri. The lists are filled by observe calls routed through RequestRouter and
 * notified by pushes through ObserverTask. handle reads arguments[0] as the Observer and
 * arguments[1] as a register flag, creates a list on the first registration and reports the uri to
 * NimListener. notifyObservers copies the list under its lock and calls each observer with the
 * push's first argument outside that lock, so observers may register or unregister during
 * delivery.
 */
package com.netease.nimlib.ipc.client;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.ipc.Transaction;
import com.netease.nimlib.ipc.TransactionListener;
import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 观察者注册和管理
 */
public final class ObserverRegistry implements TransactionListener 
{
	private final Map<String, List<Observer>> observers = new ConcurrentHashMap<String, List<Observer>>();

	final boolean notifyObservers(Transaction request) 
	{
		boolean notified = false;

		String uri = request.invocation.uri;
		// If no observer ever registered for this uri, false is returned.
		List<Observer> callback = observers.get(uri); // 获取观察者列表
		if (callback != null) 
		{
			List<Observer> snapshot;
			synchronized (callback) 
			{
				snapshot = new ArrayList(callback);
			}

			for (Observer entry : snapshot) 
			{
				entry.onEvent(request.invocation.arguments[0]);
			}

			notified = true;
		}

		return notified;
	}

	@Override
	public final boolean handle(String action, Transaction request) 
	{
		// action is the uri after its first '/'; for example, "MsgService/observeX" gives
		// "observeX".
		if (!action.startsWith("observe"))  //action / method
		{
			return false;
		}

		Observer observer = (Observer) request.invocation.arguments[0];
		boolean register = (boolean) request.invocation.arguments[1];
		if (register) //注册观察者
		{
			String uri = request.invocation.uri;
			List<Observer> callback;
			// Lookup and creation share one lock, so two first registrations for the same uri get
			// the same list.
			synchronized (observers)
			{
				callback = observers.get(uri);
				if (callback == null) // 观察者列表
				{
					callback = new ArrayList<Observer>();
					observers.put(uri, callback);
				}
			}
			synchronized (callback) 
			{
				// Duplicates are kept, so the same observer registered twice gets each event
				// twice, and remove drops one copy.
				callback.add(observer); // 添加观察者
			}
			
			NimCore.getService(NimListener.class).onObserverRegister(request.invocation.uri); //注册观察者消息关心uri
		}
		else // 移除观察者
		{ 
			String uri = request.invocation.uri;
			// Unregistering an unknown uri or observer does nothing.
			List<Observer> callback = observers.get(uri);
			if (callback != null) 
			{
				synchronized (callback) 
				{
					callback.remove(observer);
				}
			}
		}

		// Returning true keeps observe calls local.
		return true;
	}
}
