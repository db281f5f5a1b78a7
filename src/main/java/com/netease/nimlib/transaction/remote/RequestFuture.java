/*
 * Base for asynchronous results that RemoteAgent stores by transaction id and aborts on request.
 * Subclasses supply abort, and setCallback does nothing.
 */
package com.netease.nimlib.transaction.remote;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

/**
 * 可被中止的远程调用结果<br/>
 */
public abstract class RequestFuture<T> implements AbortableFuture {
    /**
     * 操作返回值
     */
    public T value;

    public RequestFuture(T value) {
        this.value = value;
    }

    @Override
    public void setCallback(RequestCallback callback) {
    }
}
