/*
 * Handles the main service binding. On connect it stores the binder on the owner, watches for its
 * death, marks the owner connected and then unbinds the main service.
 */
package com.netease.nimlib.ipc.client;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * 主服务连接
 */
final class MainConnection extends ServiceBinder 
{
	final IpcConnection owner;

	MainConnection(IpcConnection owner, Context context, Intent intent,	String tag) 
	{
		super(context, intent, tag);
		this.owner = owner;
	}

	@Override
	protected final void onServiceConnected(IBinder binder) 
	{
		owner.binder = binder;

		try 
		{
			// linkToDeath throws if the binder is already dead; setConnected still runs
			// afterwards.
			binder.linkToDeath(new DeathWatcher(owner), 0); // 监听服务失活
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}

		owner.setConnected(true); // 连接成功
		// sendMessage binds again after a failed send, which brings a fresh binder back through
		// this method.
		owner.mainConnection.context.unbindService(owner.mainConnection); // 解绑主进程服务对接
	}
}
