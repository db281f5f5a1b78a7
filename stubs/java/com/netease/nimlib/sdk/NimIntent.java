/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which cannot run here: the real SDK needs
 * its native libraries, its own service process and NetEase's servers. See LocalNimServer.
 */
package com.netease.nimlib.sdk;

/**
 * Extras of the Intent that the IM status-bar notification starts
 * (StatusBarNotificationConfig.notificationEntrance).
 */
public class NimIntent {
    /**
     * An ArrayList&lt;IMMessage&gt; (Serializable): the new message(s) the notification announced.
     */
    public static final String EXTRA_NOTIFY_CONTENT = "com.netease.nim.EXTRA.NOTIFY_CONTENT";
}
