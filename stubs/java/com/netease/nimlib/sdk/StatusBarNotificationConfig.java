/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which cannot run here: the real SDK needs
 * its native libraries, its own service process and NetEase's servers. See LocalNimServer.
 */
package com.netease.nimlib.sdk;

import android.app.Activity;

/**
 * How a new message is announced in the status bar: the notification starts notificationEntrance
 * with the extra NimIntent.EXTRA_NOTIFY_CONTENT. Small icon 0 uses a system chat icon.
 */
public class StatusBarNotificationConfig {
    public Class<? extends Activity> notificationEntrance;
    public int notificationSmallIconId;
}
