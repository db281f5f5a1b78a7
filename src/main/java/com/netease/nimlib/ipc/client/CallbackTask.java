/*
 * A task posted by the dispatcher that passes a finished call's result to its user callback,
 * choosing success, exception or failure by the result code.
 */
package com.netease.nimlib.ipc.client;

import com.netease.nimlib.ipc.TransactionFuture;

import java.io.Serializable;

final class CallbackTask implements Runnable 
{
	final IpcDispatcher dispatcher;
	final TransactionFuture pending;

	CallbackTask(IpcDispatcher dispatcher, TransactionFuture pending) 
	{
		this.dispatcher = dispatcher;
		this.pending = pending;
	}

	@Override
	public final void run() 
	{
		// Nothing is delivered when no callback was attached to the call.
		if (pending.callback == null) 
		{
			return;
		}

		int code = pending.transaction.result.code;
		Serializable result = pending.transaction.result.value;

		if (code == 200) // 成功
		{ 
			pending.callback.onSuccess(result);
		}
		else if (code == 1000) // 异常
		{ 
			// An exception code whose value is not a Throwable is dropped quietly, and no callback
			// runs.
			if (result == null || !(result instanceof Throwable)) 
			{
				return;
			}
			pending.callback.onException((Throwable) result);
		} 
		else // 错误
		{
			// Any code other than 200 or 1000 reaches onFailed unchanged.
			pending.callback.onFailed(code);
		}
	}
}
