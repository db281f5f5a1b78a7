/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which cannot run here: the real SDK needs
 * its native libraries, its own service process and NetEase's servers. See LocalNimServer.
 */
package com.netease.nimlib.sdk;

/**
 * Login state of the IM client (NIMClient.getStatus()).
 */
public enum StatusCode {
    UNLOGIN,
    LOGINED
}
