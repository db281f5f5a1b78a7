/*
 * Forwards the remote binder's death notice to the owning connection, which clears its binder and
 * stops sending.
 */
package com.netease.nimlib.ipc.client;

import android.os.IBinder;

final class DeathWatcher implements IBinder.DeathRecipient {

	final IpcConnection owner;

	DeathWatcher(IpcConnection owner) 
	{
		this.owner = owner;
	}

	@Override
	public final void binderDied() 
	{
		this.owner.onBinderDied();
	}
}
