/*
 * Holds the Transaction being served on the current thread, set and cleared by RemoteAgent around
 * each invocation. Service implementations extend this class to read it with get.
 */
package com.netease.nimlib.transaction.remote;

import com.netease.nimlib.ipc.Transaction;

/**
 * 保存当前线程正在执行的远程调用事务<br/>
 */
public abstract class RemoteCallContext {
    private static final ThreadLocal<Transaction> current = new ThreadLocal<>();

    public static final void clear() {
        current.set(null);
    }

    public static final void set(Transaction transaction) {
        current.set(transaction);
    }

    public static Transaction get() {
        return current.get();
    }
}
