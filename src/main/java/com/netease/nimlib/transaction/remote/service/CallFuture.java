/*
 * Returned by call in AvChatServiceImpl. Aborting it only flags the underlying CallRequest as
 * aborted and reports false. Callbacks are not supported.
 */
package com.netease.nimlib.transaction.remote.service;

import com.netease.nimlib.avchat.AVChatDataImpl;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.session.protocol.request.avchat.CallRequest;

/**
 * 呼叫请求的可中止结果<br/>
 */
final class CallFuture implements AbortableFuture<AVChatDataImpl> {
    final CallRequest request;
    final AvChatServiceImpl service;

    CallFuture(AvChatServiceImpl console, CallRequest request) {
        service = console;
        this.request = request;
    }

    @Override
    public boolean abort() {
        // Only sets the flag on the shared request object; nothing is sent. The method always
        // returns false.
        request.aborted = true;
        return false;
    }

    @Override
    public void setCallback(RequestCallback callback) {

    }
}
