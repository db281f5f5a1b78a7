/*
 * Routes proxied calls either to local handlers or across the IpcConnection, and matches remote
 * replies back to their callers. invoke records a TransactionFuture in pendingCalls when a result
 * is expected and tries RequestRouter first; otherwise it sends action 3, and a blocking call then
 * waits on the Transaction's monitor. onRequest copies the remote result into the stored
 * transaction, completes the call and wakes any waiter; completion removes the entry and posts a
 * CallbackTask on the handler. Pushes are posted to the same handler as ObserverTask. pendingCalls
 * is shared across threads and always accessed under its own lock.
 */
package com.netease.nimlib.ipc.client;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;
import android.util.SparseArray;

import com.netease.nimlib.concurrent.HandlerFactory;
import com.netease.nimlib.ipc.Transaction;
import com.netease.nimlib.ipc.TransactionFuture;

import java.io.Serializable;

public final class IpcDispatcher implements IpcConnection.Listener 
{
	/**
	 * Read by ProxyInvocationHandler, which throws if it is null.
	 */
	public static IpcDispatcher instance; // 自身实例

	private final IpcConnection connection;
	private final SparseArray<TransactionFuture> pendingCalls = new SparseArray<TransactionFuture>();
	private final Handler handler;
	private final RequestRouter router = new RequestRouter();
	final ObserverRegistry observers = new ObserverRegistry();

	public IpcDispatcher(Context context) 
	{
		handler = HandlerFactory.create(context);
		connection = new IpcConnection(context, this);
		// Patterns match the whole uri. For example, "AuthService/login" matches the second
		// pattern, but LoginRequestHandler returns false, so that call still goes to the remote
		// side.
		router.register(".*/observe.*", observers); // 观察者注册分发
		router.register("AuthService/.*", new LoginRequestHandler()); // 自己监听登录请求保存登录信息
	}

	/**
	 * 完成远端调用响应
	 */
	private void completeCall(TransactionFuture call) 
	{
		// Calls that expect no result have no future, so there is nothing to complete.
		if (call == null) 
		{
			return;
		}
		synchronized (pendingCalls) 
		{
			pendingCalls.remove(call.transaction.transactionId); // 完成调用移除调用
		}
		handler.post(new CallbackTask(this,  call)); // 投递到处理器执行用户回调
	}

	/**
	 * 阻塞等待远端调用结果，最多等待5秒
	 */
	private Object awaitResponse(Transaction transaction) 
	{
		try 
		{
			// pendingCalls is checked while holding the transaction's monitor. A reply that came
			// in first has already removed the entry, so the thread skips waiting and cannot miss
			// the notify.
			synchronized (transaction) 
			{
				boolean pending;
				synchronized (pendingCalls) 
				{
					pending = pendingCalls.get(transaction.transactionId) != null; // 回复可能已先到达
				}
				if (pending) 
				{
					// Returns on notify or after 5 seconds.
					transaction.wait(5 * 1000L);
				}
			}
		}
		catch (InterruptedException e) 
		{
			synchronized (pendingCalls) 
			{
				pendingCalls.remove(transaction.transactionId); // 移除调用
			}
			return null;
		}
		synchronized (pendingCalls) 
		{
			pendingCalls.remove(transaction.transactionId); // 超时后移除调用
		}
		// Only code 200 yields the value; any other code, or a timeout, yields null.
		return transaction.result.code == 200 ? transaction.result.value : null; // 返回响应
	}

	/**
	 * 唤醒同步调用线程
	 */
	private static void wakeWaiter(Transaction transaction) 
	{
		synchronized (transaction) 
		{
			transaction.notify();
		}
	}

	/**
	 * finished marks calls that return something, and only those get a future.
	 */
	final Object invoke(Transaction transaction) 
	{
		TransactionFuture call = null;
		if (transaction.finished) 
		{
			synchronized (pendingCalls) 
			{
				call = new TransactionFuture(transaction);
				pendingCalls.put(transaction.transactionId, call); // 安置异步调用
			}
		}

		// A local handler that returns true takes the call, which completes at once with whatever
		// result the handler set.
		if (router.dispatch(transaction)) 
		{
			completeCall(call); 
		}
		else 
		{
			try 
			{
				connection.send(3, transaction); // 发送调用消息
				// isReply calls block here; all others return at the end.
				if(transaction.isReply)
				{
					return this.awaitResponse(transaction); // 同步调用跨进程返回结果
				}
			}
			catch (Exception e) 
			{
				e.printStackTrace(); // 跨进程调用出错
				// The failure is recorded before the call completes, so an async callback sees it.
				transaction.setError(e); // 尝试本地进程返回错误
				this.completeCall(call); // 完成远端调用：移除等待,回调用户回调
			}
		}

		// Blocking calls that reach this point return null. Other calls return their future, which
		// is null for void calls.
		return transaction.isReply ? null : call;
	}
	
	/**
	 * 取消本地调用
	 */
	public final boolean cancel(Transaction t)
	{
		// Only a call still in pendingCalls can be cancelled; a completed or unknown call returns
		// false.
		int cancelCount = 0;
		synchronized (pendingCalls) 
		{
			if(pendingCalls.get(t.transactionId) != null) // 取得调用句柄
			{
				pendingCalls.remove(t.transactionId);
				++cancelCount;
			}
		}
		
		if(cancelCount > 0)
		{
			try
			{
				// Action 4 tells the remote side. A blocked caller wakes and returns whatever
				// result its transaction then holds.
				instance.connection.send(4, t);// 发送取消消息
				wakeWaiter(t); // 如果同步调用则唤醒
			}
			catch (RemoteException e)
			{
				// If the cancel message fails, the entry stays removed but false is returned.
				cancelCount --;
			}
		}
		
		return (cancelCount > 0);
	}

	@Override
	public final void onRequest(Transaction reply) 
	{
		TransactionFuture call;
		synchronized (pendingCalls) 
		{
			// Replies for calls no longer pending, such as cancelled or timed-out calls, are
			// dropped.
			call = pendingCalls.get(reply.transactionId);
		}
		if (call != null) // 有效异步调用
		{
			int code = reply.result.code;
			Serializable result = reply.result.value;
			call.transaction.setResultCode(code);
			call.transaction.setResult(result);
			// The call is completed before the waiter is woken, so the woken awaitResponse finds
			// the entry gone.
			this.completeCall(call); // 完成调用移除等待
			wakeWaiter(call.transaction); // 唤醒同步调用线程
		}
	}

	@Override
	public final void onPush(Transaction request) 
	{
		handler.post(new ObserverTask(this, request));
	}
}
