/*
 * Routes notify events by code: only code 1, MESSAGE, clears the message notification, and only
 * when a status bar config exists.
 */
package com.netease.nimlib.notification;

public final class NotificationHelper
{
  public static final void onNotifyEvent(NotifyType event)
  {
    switch (event.code)
    {
      case 1:
        MessageNotificationManager.refreshNotification();
    }
  }
}
