/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which cannot run here: the real SDK needs
 * its native libraries, its own service process and NetEase's servers. See LocalNimServer.
 */
package com.netease.nimlib.sdk;

/**
 * A pending result that can be given up: after abort() its callback is not called.
 */
public interface AbortableFuture<T> extends InvocationFuture<T> {
    /**
     * @return false when the callback has already been handed its result
     */
    boolean abort();
}
