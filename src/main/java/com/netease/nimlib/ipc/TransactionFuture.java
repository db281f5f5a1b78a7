/*
 * A handle returned for an IPC call that can be aborted. abort asks the global IpcDispatcher to
 * cancel the wrapped transaction and throws IllegalStateException if the dispatcher does not exist
 * yet; setCallback only stores the callback in a public field.
 */
package com.netease.nimlib.ipc;

import com.netease.nimlib.ipc.client.IpcDispatcher;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

public class TransactionFuture implements AbortableFuture {
    public Transaction transaction;
    public RequestCallback callback;

    public TransactionFuture(Transaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public boolean abort() {
        Transaction t = transaction;
        if (IpcDispatcher.instance == null) {
            throw new IllegalStateException("SDK not inited!");
        }
        return IpcDispatcher.instance.cancel(t);
    }

    @Override
    public final void setCallback(RequestCallback callback) {
        this.callback = callback;
    }
}
