/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which cannot run here: the real SDK needs
 * its native libraries, its own service process and NetEase's servers. See LocalNimServer.
 */
package com.netease.nimlib.sdk;

/**
 * Pending result of an IM call; the callback is called on the main thread once the result is known.
 */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
