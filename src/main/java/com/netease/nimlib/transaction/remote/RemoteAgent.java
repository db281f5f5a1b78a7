/*
 * Serves as the service side of a Messenger-based IPC link. Incoming messages are handled one at a
 * time on a dedicated HandlerThread. Type 1 registers a client's reply Messenger under an id
 * packed from arg1 and arg2, and type 2 unregisters it. Type 3 decodes a Transaction and
 * reflectively invokes the named method on a ServiceRegistry handler. Type 4 aborts a pending
 * RequestFuture. Results go back as type 5 only to the calling client, while notifications go out
 * as type 6 to every client. The clients map is shared between the handler thread and publishers
 * on other threads, and every access is guarded by synchronizing on it.
 */
package com.netease.nimlib.transaction.remote;

import android.os.DeadObjectException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.netease.nimlib.SdkSetting;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.ipc.Transaction;
import com.netease.nimlib.ipc.TransactionCodec;
import com.netease.nimlib.ipc.TransactionUtils;
import com.netease.nimlib.transaction.remote.service.SettingsObserverImpl;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class RemoteAgent {
    /**
     * Lazy holder: the agent, along with its handler thread, is created the first time this class
     * is touched.
     */
    public static final class InstanceHolder {
        public static RemoteAgent instance = new RemoteAgent();
    }

    // 缓存当前绑定的客户端
    final HashMap<Long, Messenger> clients;
    /**
     * Clients send requests to this Messenger. Its handler runs on the agent's own thread, so
     * calls are served one after another.
     */
    public final Messenger messenger;

    /**
     * Starts the background thread before its Looper is requested. The Looper is passed to the
     * handler so that message handling stays off the caller's thread.
     */
    private RemoteAgent() {
        HandlerThread thread = new HandlerThread("TAG");
        thread.start();

        messenger = new Messenger(new IncomingHandler(thread.getLooper()));
        clients = new HashMap<>();
    }

    /**
     * 外发一条消息到远端
     */
    private static void sendBack(int msgid, Transaction transaction) {
        // Splits the transaction into one or more Messages. Each one goes to every registered
        // client, except result messages (type 5), which go only to the client whose id matches
        // the invocation's clientId.
        if (InstanceHolder.instance != null) {
            NimLog.log("RemoteAgent", "send back " + transaction);
            List<Message> messages = TransactionCodec.splitIntoMessages(msgid, transaction);
            // Holding the clients lock for the whole loop keeps registration and removal from
            // changing the map while it is iterated.
            synchronized (InstanceHolder.instance.clients) {
                List<Long> deadClients = null;
                for (Long callId : InstanceHolder.instance.clients.keySet()) {
                    for (Message message : messages) {
                        // Each message is attempted at most three times per client. Only a
                        // RemoteException that TransactionUtils.shouldRetry accepts loops again;
                        // success, a skipped client and other failures all break out.
                        for (int i = 0; i < 3; i++) {
                            try {
                                // 调用结果只返回给发起调用的客户端，其余消息发给所有客户端
                                if (message.what != 5
                                    || transaction.invocation.clientId == callId.longValue()) {
                                    InstanceHolder.instance.clients.get(callId).send(message);
                                }
                                // This break also runs when the send was skipped for a non-calling
                                // client, so a skip counts as handled and is not retried.
                                break;
                            } catch (DeadObjectException e) {
                                if (deadClients == null) {
                                    deadClients = new ArrayList<>();
                                }
                                // A dead client can be added once per message, so a multi-message
                                // transaction may list it more than once. Removing it again is
                                // harmless for a HashMap.
                                deadClients.add(callId);
                                break;
                            } catch (RemoteException e) {
                                if (TransactionUtils.shouldRetry(e)) {
                                    continue;
                                }
                                break;
                            }
                        }
                    }
                }

                // Dead clients are removed only after the keySet loop finishes, since removing
                // entries while iterating would break the iteration.
                if (deadClients != null) {
                    for (Long clientId : deadClients) {
                        RemoteAgent.removeClient(clientId);
                    }
                }
            }
        }
    }

    /**
     * Callers must already hold the clients lock; both call sites do. The SDK setting is told
     * whether at least one client remains: removing the last of two clients reports false.
     */
    static void removeClient(long callId) {
        InstanceHolder.instance.clients.remove(callId);
        SdkSetting.updateClientState(InstanceHolder.instance.clients.size() > 0);
    }

    /**
     * 移除挂起的异步任务并向调用方返回结果
     */
    public static void cancelRequest(Transaction transaction) {
        // The pending future is dropped before the result is sent, so a later abort message (type
        // 4) for this transaction finds nothing to abort.
        ServiceRegistry registry = ServiceRegistry.InstanceHolder.instance;
        synchronized (registry.futures) {
            registry.futures.remove(transaction.transactionId);
        }

        // Marking the transaction as a result before sendBack with type 5 routes it only to the
        // client that made the call.
        transaction.isResult = true;
        sendBack(5, transaction);
    }

    /**
     * Sends a fire-and-forget transaction that carries just the URI and a one-element argument
     * array. Type 6 goes to every bound client.
     */
    public static void notifyClients(String uri, Serializable obj) {
        Transaction notification = new Transaction(false);
        notification.invocation.uri = uri;
        notification.setArguments(new Serializable[]{obj});
        sendBack(6, notification);
    }

    private final class IncomingHandler extends Handler {
        IncomingHandler(Looper loop) {
            super(loop);
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    synchronized (clients) {
                        // The client id packs arg1 and arg2 into one long. Registering the same id
                        // again replaces its reply Messenger.
                        clients.put(Transaction.pack(msg.arg1, msg.arg2), msg.replyTo);
                    }
                    break;
                }
                case 2: {
                    synchronized (clients) {
                        removeClient(Transaction.pack(msg.arg1, msg.arg2));
                    }
                    break;
                }
                case 3:
                case 4: {
                    // Both call (3) and abort (4) need the decoded transaction. A message that
                    // fails to decode yields null and is dropped silently.
                    Transaction transaction = TransactionCodec.unpack(msg);
                    if (transaction != null) { // 无法解析的消息直接忽略
                        switch (msg.what) {
                            case 3: {
                                ServiceRegistry registry = ServiceRegistry.InstanceHolder.instance;
                                // The URI is split at its first '/': "MsgService/sendMessage"
                                // gives service key "MsgService" and method name "sendMessage". An
                                // unknown service key leaves the call unanswered.
                                ServiceRegistry.ServiceEntry service = registry.services.get(
                                        transaction.invocation.uri.substring(0, transaction.invocation.uri.indexOf('/')));
                                if (service != null) {
                                    try {
                                        // Publishes the transaction to this thread so that the
                                        // service implementation can read it through
                                        // RemoteCallContext.get while the method runs.
                                        RemoteCallContext.set(transaction);
                                        //invoke
                                        Method method = service.methods.get(
                                                transaction.invocation.uri.substring(transaction.invocation.uri.indexOf('/') + 1));
                                        if (!(service.handler instanceof SettingsObserverImpl)) {
                                            NimLog.log("ipc", "execute remote method: " + transaction.invocation.uri);
                                        }
                                        // The stored argument array is passed straight to
                                        // Method.invoke, so its length and types must match the
                                        // interface method picked by name.
                                        Object result = method.invoke(service.handler, transaction.invocation.arguments);
                                        //invoke end
                                        //处理返回值及异步操作
                                        if (result instanceof RequestFuture) {
                                            synchronized (registry.futures) {
                                                // Keeps the asynchronous result under its
                                                // transaction id so that a later type 4 message can
                                                // abort it.
                                                registry.futures.put(transaction.transactionId, (RequestFuture) result);
                                            }
                                        }
                                        //需要返回值且返回类型合法才返回
                                        if (transaction.isReply && (result == null || result instanceof Serializable)) {
                                            //可能有结果
                                            transaction.setSuccessResult((Serializable) result);
                                            // Replies right away when the caller asked for a reply
                                            // and the result is null or Serializable. For example,
                                            // an int return is boxed to a Serializable Integer and
                                            // sent back.
                                            cancelRequest(transaction);
                                        }
                                        //处理返回值及异步操作结束
                                    } catch (Throwable e) {
                                        // 可能有异常
                                        if (e instanceof InvocationTargetException && e.getCause() != null) {
                                            // Method.invoke wraps whatever the target throws in an
                                            // InvocationTargetException, so the cause is unwrapped
                                            // to report the service's own exception.
                                            e = e.getCause(); // 实际抛出的异常是cause
                                        }
                                        NimLog.log("ipc", "execute " + transaction + " exception", e);
                                        // Errors are sent back through the same result path,
                                        // whether or not the caller asked for a reply.
                                        transaction.setError(e);
                                        cancelRequest(transaction);
                                    } finally {
                                        // Cleared in finally so that a later invocation on this
                                        // reused thread never sees a stale transaction.
                                        RemoteCallContext.clear();
                                    }
                                }
                                break;
                            }
                            case 4: {
                                ServiceRegistry registry = ServiceRegistry.InstanceHolder.instance;
                                RequestFuture future;
                                synchronized (registry.futures) {
                                    // Fetches and removes the future under one lock, so the abort
                                    // runs at most once per transaction id.
                                    future = registry.futures.get(transaction.transactionId);
                                    registry.futures.remove(transaction.transactionId);
                                }
                                if (future != null) {
                                    future.abort();
                                }
                                break;
                            }
                        }
                    }
                    break;
                }
                default: {
                    // Any other message type is left to the base Handler.
                    super.handleMessage(msg);
                }
            }
        }
    }
}
