/*
 * The client end of a Messenger link to the SDK's service process. When the main service binds,
 * setConnected(true) builds the outgoing Messenger, starts a reply thread, registers the reply
 * Messenger with the remote side and flushes queued messages. send wraps each Transaction into
 * Messages and passes each one through sendMessage. sendMessage queues whatever it cannot deliver
 * and binds again. Replies (what 5) and pushes (what 6) arrive on the reply thread and go to the
 * Listener. pendingMessages is shared between callers and the flush, so it is touched only under
 * its own lock.
 */
package com.netease.nimlib.ipc.client;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Process;
import android.os.RemoteException;

import com.netease.nimlib.ipc.RetryPolicy;
import com.netease.nimlib.ipc.Transaction;
import com.netease.nimlib.ipc.TransactionUtils;
import com.netease.nimlib.service.NimService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 进程跨边服务连接
 */
public final class IpcConnection 
{
	/**
	 * The main binding supplies the binder and is bound again after a failed send.
	 */
	ServiceBinder mainConnection;
	/**
	 * The auxiliary binding, which AuxConnection binds again on each disconnect.
	 */
	ServiceBinder auxConnection;
	
	/**
	 * Set by MainConnection on connect and cleared when the binder dies.
	 */
	IBinder binder;
	Listener listener; // IpcDispatcher: 远端调用响应和主动推送
	private Messenger sender; //本地调用发送
	private Messenger replyMessenger; // 远端响应&主动推送
	private long sessionId; //本地进程id+本地终端replyMessenger.hashCode()
	/**
	 * Messages that could not be sent, kept in order until the next connect.
	 */
	private List<Message> pendingMessages; // 阻塞待后续建立连接处理

	public IpcConnection(Context context, Listener listener) 
	{
		this.listener = listener;
		this.pendingMessages = new ArrayList();
		this.mainConnection = new MainConnection(this, context, NimService.getMainIntent(context), "main_connection");
		this.auxConnection = new AuxConnection(this, context, NimService.getAuxIntent(context), "aux_connection");
		
		// Until the main service connects, sender is null, so early calls are queued rather than
		// lost.
		this.mainConnection.bind();
		this.auxConnection.bind();
	}
	
	/**
	 * 发送远端调用，最多重试3次，失败则暂存并重新绑定
	 */
	private void sendMessage(Message message) 
	{
		boolean sent = false;

		int attempts = 0;
		// Only errors that RetryPolicy accepts loop again, for at most 3 sends in total. A null
		// sender, a dead object or any other error leaves the loop at once with sent still false.
		do	
		{
			try 
			{
				if (sender == null) 	
				{
					break;
				}

				sender.send(message);
				sent = true;
			}
			catch (DeadObjectException e)
			{
				// 进程死亡，断开连接
				onBinderDied();
			}
			catch (Exception e) 
			{
				if (RetryPolicy.shouldRetry(e))
				{
					attempts++;
					continue;
				}

				setConnected(false);
			}

			break;
		} while (attempts < 3);

		// Undelivered messages are replayed by flushPending after the main binding reconnects.
		if (!sent) 
		{
			synchronized (pendingMessages)
			{
				pendingMessages.add(message);
			}
			
			mainConnection.bind(); // 失败重连接
		}
	}

	/**
	 * 重连接后发送阻塞远端调用
	 */
	private void flushPending() 
	{
		// The list is copied and cleared under the lock, then sent outside it. This way
		// sendMessage can queue a failed message again without changing the list while it is being
		// iterated.
		List list = null;
		synchronized (pendingMessages) 
		{
			if (pendingMessages.size() > 0) 
			{
				list = new ArrayList(pendingMessages);
				pendingMessages.clear();
			}
		}

		if (list != null) 
		{
			Iterator iter = list.iterator();
			while (iter.hasNext())
			{
				Message message = (Message) iter.next();
				sendMessage(message);
			}
		}
	}
	
	/**
	 * 进程死亡，取消传入
	 */
	final void onBinderDied() 
	{
		// With sender null, later calls are queued until the next connect.
		binder = null;
		setConnected(false);
	}

	/**
	 * 发送远端调用
	 */
	final void send(int action, Transaction t) throws RemoteException 
	{
		// The session id is worked out lazily from the pid and the reply Messenger's hash, once
		// per connection. setConnected resets it to 0 so that the next send works it out again;
		// before any connect, calls carry id 0.
		if (sessionId == 0 && replyMessenger != null) 
		{
			sessionId = Transaction.pack(Process.myPid(), replyMessenger.hashCode());
		}
		t.invocation.callId = sessionId; // 调用id

		// One transaction may turn into several messages, and each is sent or queued on its own.
		List<Message> messages = TransactionUtils.wrap(action, t);
		for (Message m : messages) 
		{
			sendMessage(m);
		}
	}

	/**
	 * 设置远端连接状态
	 */
	final void setConnected(boolean connected) 
	{
		if (connected) 
		{
			// binder must already be set; MainConnection assigns it before calling here.
			sender = new Messenger(binder); // 发送端初始化

			// Each connect starts a new reply thread, so replies are handled off the caller's
			// thread.
			HandlerThread ht = new HandlerThread("LocalAgent");
			ht.start();
			replyMessenger = new Messenger(new ReplyHandler(ht.getLooper())); // 远端回调接收端初始化，包含调用响应和主动推送
			
			// 远端接收端初始化，接收远端响应&主动推送
			Message reply = Message.obtain(null, 1);
			// Message code 1 carries the pid and the reply Messenger's hash, and replyTo hands
			// over the Messenger itself, so the remote side can address replies and pushes.
			reply.arg1 = Process.myPid();
			reply.arg2 = replyMessenger.hashCode();
			reply.replyTo = replyMessenger;//用于接收远端响应&主动推送
			sessionId = 0L; // 重置会话id

			try 
			{
				sender.send(reply);
			}
			catch (RemoteException e) 
			{
				e.printStackTrace();
			}
			
			// Queued calls go out after the registration message, on the new sender.
			flushPending(); // 发送远端阻塞调用
		}
		else
		{	
			sender = null;
		}
	}

	/**
	 * 远端回调处理
	 *
	 */
	private final class ReplyHandler extends Handler 
	{
		public ReplyHandler(Looper looper) 
		{
			super(looper);
		}

		@Override
		public final void handleMessage(Message m) 
		{
			// Codes 5 and 6 share the unwrap step, and a null result from unwrap never reaches the
			// listener.
			switch (m.what) 
			{
				case 5:  // 远端调用完成
				case 6: // 主动推送
				Transaction txn = TransactionUtils.unwrap(m);
				if(txn != null)
				{
					switch (m.what) 
					{
						case 5: // 远端调用响应
							listener.onRequest(txn);
							break;
						case 6: // 主动推送
							listener.onPush(txn);
							break;
					}
				}
					
				return;
			}
			// Other codes fall through to the default Handler behaviour.
			super.handleMessage(m);
		}
	}

	public static abstract interface Listener 
	{
		public abstract void onRequest(Transaction transaction);
		public abstract void onPush(Transaction transaction);
	}
}
