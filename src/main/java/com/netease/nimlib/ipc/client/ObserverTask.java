/*
 * A task posted on the dispatcher's handler, so that a pushed transaction reaches its observers on
 * that handler's thread rather than on the reply thread.
 */
package com.netease.nimlib.ipc.client;

import com.netease.nimlib.ipc.Transaction;

final class ObserverTask implements Runnable 
{
	final IpcDispatcher dispatcher;
	final Transaction request;

	ObserverTask(IpcDispatcher dispatcher, Transaction request) 
	{
		this.dispatcher = dispatcher;
		this.request = request;
	}

	@Override
	public final void run() 
	{
		dispatcher.observers.notifyObservers(request);
	}
}
