/*
 * Keeps the auxiliary service bound: each time that service disconnects, this connection binds it
 * again through its owner.
 */
package com.netease.nimlib.ipc.client;

import android.content.Context;
import android.content.Intent;

/**
 * 辅助服务连接
 */
final class AuxConnection extends ServiceBinder 
{
	final IpcConnection owner;

	AuxConnection(IpcConnection owner, Context context, Intent intent, String tag) 
	{
		super(context, intent, tag);
		this.owner = owner;
	}

	@Override
	protected final void onServiceDisconnected() 
	{
		this.owner.auxConnection.bind();
	}
}
