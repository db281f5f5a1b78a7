/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which cannot run here: the real SDK needs
 * its native libraries, its own service process and NetEase's servers. See LocalNimServer.
 */
package com.netease.nimlib.sdk;

/**
 * Receives one kind of event that the IM client was asked to observe; called on the main thread.
 */
public interface Observer<T> {
    void onEvent(T event);
}
