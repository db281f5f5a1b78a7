/*
 * Notification kinds, each with a name that serves as the notification tag and a numeric code that
 * NotificationHelper switches on.
 */
package com.netease.nimlib.notification;

public enum NotifyType
{
  MESSAGE("MESSAGE", 1), ADD_BUDDY("ADD_BUDDY", 2);

  public static final NotifyType[] ALL_TYPES = { NotifyType.MESSAGE, NotifyType.ADD_BUDDY };

  public static final NotifyType[] ALL_TYPES_COPY = { NotifyType.MESSAGE, NotifyType.ADD_BUDDY };
  String name;
  int   code;

  private NotifyType(String name, int code)
  {
    this.name = name;
    this.code = code;
  }
}
