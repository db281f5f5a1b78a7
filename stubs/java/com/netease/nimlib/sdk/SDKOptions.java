/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which cannot run here: the real SDK needs
 * its native libraries, its own service process and NetEase's servers. See LocalNimServer.
 */
package com.netease.nimlib.sdk;

/**
 * Options given to NIMClient.init. Null statusBarNotificationConfig: no status-bar notification.
 */
public class SDKOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
}
