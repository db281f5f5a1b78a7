/*
 * Builds and posts one status-bar notification for incoming chat messages. postMessageNotification
 * drops flagged teams and the session currently on screen. It then decides ring and vibration from
 * quiet hours and a 1.5-second burst window, adds to a running count and to a
 * first-message-per-session map, and posts under tag MESSAGE and id 0, so each post replaces the
 * previous one. clearNotifications cancels that same notification and resets the count and the
 * map. refreshNotification and clearIfSessionActive reach it through the lazily created singleton.
 * The constructor registers a screen-state receiver and resolves the activity the notification
 * opens.
 */
package com.netease.nimlib.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.SdkSetting;
import com.netease.nimlib.db.util.SqlEscapeUtil;
import com.netease.nimlib.message.MessageHelper;
import com.netease.nimlib.message.MessageImpl;
import com.netease.nimlib.notification.compat.NotificationFactory;
import com.netease.nimlib.sdk.NimStrings;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.team.BitFlags;
import com.netease.nimlib.team.DatabaseHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public final class MessageNotificationManager
{
  private static MessageNotificationManager instance;
  /**
   * Quiet-hours bounds encoded as hour*100+minute, so 2230 means 22:30; when both are zero, quiet
   * hours are off.
   */
  public int quietStart;
  public int quietEnd;

  /**
   * elapsedRealtime of the last post that fell outside a burst; the 1500 ms check measures from
   * this value.
   */
  protected long lastNotifyTime = 0L;

  protected Context context = NimCore.getContext();
  protected NotificationManager notificationManager = (NotificationManager)this.context.getSystemService("notification");

  /**
   * One entry per session key, holding the first message seen since the last clear. Its size
   * switches between single-session and multi-session text, and its values become the intent
   * extra.
   */
  Map<String, MessageImpl> sessionMessages = new HashMap<>();
  private Calendar calendar = Calendar.getInstance();
  private ComponentName launchComponent;
  private int messageCount;
  private String title;
  private String content;
  private String ticker;
  /**
   * Null until the extraNotification reflection has been tried once. After that it caches whether
   * the reflection worked, so a failure is not retried.
   */
  private Boolean extraSupported;

  public static MessageNotificationManager getInstance()
  {
    if (instance == null)
    {
      instance = new MessageNotificationManager();
    }
    return instance;
  }

  /**
   * Marks the user active and clears the message notification if the account being chatted with
   * has an entry in sessionMessages.
   */
  static void clearIfSessionActive(MessageNotificationManager manager)
  {
    SdkSetting.setUserActive(true);
    String activeSession = SdkSetting.getChattingAccount();
    if (!TextUtils.isEmpty(activeSession) && manager.sessionMessages.containsKey(activeSession))
    {
      refreshNotification();
    }
  }

  /**
   * Without a status bar config this does nothing, which also keeps getInstance from running a
   * constructor that dereferences that config.
   */
  public static void refreshNotification()
  {
    if (isStatusBarConfigured())
    {
      getInstance().clearNotifications();
    }
  }

  public static boolean isStatusBarConfigured()
  {
    StatusBarNotificationConfig config = NimCore.getOptions().statusBarNotificationConfig;
    return config != null;
  }

  /**
   * Registers for screen-off, screen-on and user-present broadcasts. The notification opens the
   * configured entrance class, or else the package's launch activity.
   */
  private MessageNotificationManager()
  {
    ScreenStateReceiver receiver = new ScreenStateReceiver(this);
    SdkSetting.setUserActive(true);
    IntentFilter filter = new IntentFilter();
    filter.addAction("android.intent.action.SCREEN_OFF");
    filter.addAction("android.intent.action.SCREEN_ON");
    filter.addAction("android.intent.action.USER_PRESENT");
    NimCore.getContext().registerReceiver(receiver, filter);
    Class cls = NimCore.getOptions().statusBarNotificationConfig.notificationEntrance;
    if (cls == null) {
      this.launchComponent = this.context.getPackageManager().getLaunchIntentForPackage(this.context.getPackageName()).getComponent();
    } else
      this.launchComponent = new ComponentName(this.context, cls);
  }

  /**
   * Cancels the same tag and id that postMessageNotification uses and resets the count and
   * sessions, so the next post starts a fresh title count.
   */
  private synchronized void clearNotifications()
  {
    this.notificationManager.cancel(NotifyType.MESSAGE.name, 0);
    this.messageCount = 0;
    this.sessionMessages.clear();
  }

  /**
   * Falls back to NimStrings.DEFAULT when no custom strings are set.
   */
  private static NimStrings getStrings() {
    return NimCore.getInstance().nimStrings == null ? NimStrings.DEFAULT : NimCore.instance.nimStrings;
  }

  /**
   * Synchronized with clearNotifications because both change messageCount and sessionMessages.
   * count is added to the running total, and tag is the sender's display name, which falls back to
   * the sender account.
   */
  public final synchronized void postMessageNotification(MessageImpl result, String tag, int count)
  {
    if (result.getSessionType() == SessionTypeEnum.Team)
    {
      // Team messages whose flags pass BitFlags.isBitSet produce no notification.
      if (BitFlags.isBitSet(DatabaseHelper.getTeamFlags(result.getSessionId()))) {
        return;
      }
    }

    // The chatting account is compared only when the app is in the foreground and the user is
    // active; otherwise the empty key is compared instead.
    boolean isSelf = true;

    if ((SdkSetting.isForeground()) && 
      (SdkSetting.isUserActive()))
    {
        isSelf = false;
    }


    String sessionKey = "";
    if (!isSelf)
    {
      sessionKey = SdkSetting.getChattingAccount();
    }

    // A message for the session currently on screen is skipped, and the chatting key all
    // suppresses every notification while the app is in the foreground.
    if (!sessionKey.equals(MessageHelper.sessionKey(result.getSessionId(), result.getSessionType().getValue()))) {
        if (sessionKey.equals("all"))
            return;
        StatusBarNotificationConfig config = NimCore.getOptions().statusBarNotificationConfig;
        // Quiet hours apply only when downTimeToggle is on and at least one bound is non-zero.
        boolean now = ((config.downTimeToggle) && ((this.quietStart != 0) || (this.quietEnd != 0)));
        int time = 0;
        if (now) {
            this.calendar.setTimeInMillis(System.currentTimeMillis());
            int nowHour = this.calendar.get(11);
            int nowMin = this.calendar.get(12);
            int now2 = nowHour * 100 + nowMin;
            // A same-day range such as 1200 to 1400 is inclusive at both ends. Otherwise the range
            // wraps midnight: with start 2300 and end 700, a time of 2330 satisfies 2330 >= 2300
            // and gives time 1, while 1200 passes neither test and gives 0.
            if (this.quietStart <= this.quietEnd)
                time = (now2 < this.quietStart) || (now2 > this.quietEnd) ? 0 : 1;
            else {
                time = (now2 >= this.quietStart) || (now2 <= this.quietEnd) ? 1 : 0;
            }
        }
        long now3 = SystemClock.elapsedRealtime();

        // lastNotifyTime is not moved during a burst. Posts at 0, 1000 and 1400 ms all measure
        // from 0, and the post at 1600 ms is the first to ring again and reset the window.
        boolean intensive = now3 - this.lastNotifyTime < 1500L;
        if (!intensive) {
            this.lastNotifyTime = now3;
        }
        // Ring and vibration each need their config switch, no burst, and time 0 (outside quiet
        // hours); the notification itself is posted either way.
        boolean playRing = (config.ring) && (!intensive) && (time == 0);

        boolean playVibrate = (config.vibrate) && (!intensive) && (time == 0);

        // The count grows across posts until clearNotifications runs.
        this.messageCount += count;

        tag = TextUtils.isEmpty(tag) ? result.getFromAccount() : tag;

        boolean hideContent = config.hideContent;
        String sessionName = null;
        String messageContent = "";

        sessionKey = MessageHelper.sessionKey(result.getSessionId(), result.getSessionType().getValue());

        // Title starts as the app label and is replaced only when a single session is pending, so
        // a multi-session notification is titled with the app label.
        this.title = this.context.getString(this.context.getApplicationInfo().labelRes);
        this.content = messageContent;

        // Only the first message per session is stored; later messages from that session only
        // raise the count.
        if (!this.sessionMessages.containsKey(sessionKey)) {
            this.sessionMessages.put(sessionKey, result);
        }

        if (result.getSessionType() == SessionTypeEnum.P2P) {
            sessionName = tag;
        } else if (result.getSessionType() == SessionTypeEnum.Team) {
            // The team name is read from the local team table, with the id escaped for the SQL
            // literal. With no matching row, sessionName stays null.
            String sql = "SELECT name from team where id='" + SqlEscapeUtil.escape(result.getSessionId()) + "'";
            Cursor sessionNameCursor = DatabaseHelper.getInstance().rawQuery(sql);
            if (sessionNameCursor != null) {
                if (sessionNameCursor.moveToNext()) {
                    sessionName = sessionNameCursor.getString(0);
                }
                if (!sessionNameCursor.isClosed())
                    sessionNameCursor.close();
            }
        }
        else {
            sessionName = this.context.getString(this.context.getApplicationInfo().labelRes);
        }

        // Example with one session: name Chat and a count of 5 give the title Chat(5). A count of
        // 150 is stored back as 99.
        if (this.sessionMessages.size() == 1) {
            this.title = sessionName;
            this.messageCount = (this.messageCount > 99 ? 99 : this.messageCount);
            if (this.messageCount > 1) {
                this.title = (this.title + "(");
                this.title = (this.title + this.messageCount);
                this.title = (this.title + ")");
            }

            if (hideContent) {
                messageContent = getStrings().status_bar_hidden_message_content;
            }
            else {
                // A non-text message with empty content gets a per-type template formatted with
                // tag. Anything else shows its content, prefixed with the sender for teams.
                if ((result.getMsgType() != MsgTypeEnum.text) && (TextUtils.isEmpty(result.getContent()))) {
                    switch (result.getMsgType()) {
                    case image:
                        String tip = getStrings().status_bar_image_message;
                        messageContent = String.format(tip, tag);
                        break;

                    case audio:
                        tip = getStrings().status_bar_audio_message;
                        messageContent = String.format(tip, tag);
                        break;

                    case video:
                        tip = getStrings().status_bar_video_message;
                        messageContent = String.format(tip, tag);
                        break;

                    case file:
                        tip = getStrings().status_bar_file_message;
                        messageContent = String.format(tip, tag);
                        break;

                    case location:
                        tip = getStrings().status_bar_location_message;
                        messageContent = String.format(tip, tag);
                        break;
                    case notification:
                        tip = getStrings().status_bar_notification_message;
                        messageContent = String.format(tip, tag);
                        break;

                    case avchat:
                        tip = getStrings().getStatus_bar_avchat_message;
                        messageContent = String.format(tip, tag);
                        break;

                    case custom:
                        tip = getStrings().status_bar_custom_message;
                        messageContent = String.format(tip, tag);
                        break;
                    default:
                        tip = getStrings().status_bar_unsupported_message;
                        messageContent = String.format(tip, tag);
                    }

                } 
                else
                {
                    if (result.getSessionType() == SessionTypeEnum.Team) {
                        messageContent = tag + ": " + result.getContent();
                    }
                    else {
                        messageContent = result.getContent();
                    }
                }
            }
        } else {
            // With several sessions pending, the text reports the number of sessions, not the
            // number of messages.
            String contentTipPattern = getStrings().status_bar_multi_messages_incoming;
            messageContent = String.format(contentTipPattern, new Object[] { Integer.valueOf(this.sessionMessages.size()) });
        }
        this.content = messageContent;

        this.ticker = String.format(getStrings().status_bar_ticker_text, sessionName);

        // Carries every pending session's stored message as an ArrayList extra under the
        // NOTIFY_CONTENT key.
        Intent intent = new Intent();
        intent.setComponent(this.launchComponent);
        intent.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", new ArrayList(this.sessionMessages.values()));

        intent.addFlags(603979776);
        intent.setAction("android.intent.action.VIEW");
        intent.addFlags(268435456);

        // The request code is the MESSAGE ordinal, so every post uses the same PendingIntent slot.
        PendingIntent contentIntent = PendingIntent.getActivity(this.context, NotifyType.MESSAGE.ordinal(), intent, 268435456);


        if (contentIntent == null) {
            return;
        }

        // The notification timestamp is the message's own time, not the time of posting.
        long when = result.getTime();

        StatusBarNotificationConfig notifyConfig = NimCore.getOptions().statusBarNotificationConfig;
        NotificationFactory.NotificationBuilder builder = new NotificationFactory.NotificationBuilder(this.context);
        builder.contentTitle = this.title;
        builder.contentText = this.content;
        builder.notification.flags |= 0x10;
        builder.contentIntent = contentIntent;
        builder.notification.tickerText = this.ticker;
        builder.notification.icon = notifyConfig.notificationSmallIconId;
        builder.notification.when = when;

        // defaults starts with bit 4 and vibration adds bit 2. Ring adds bit 1 only when no custom
        // sound is configured, because a custom sound is set as a URI instead.
        int defaults = 4;
        if (playVibrate) {
            defaults |= 2;
        }

        if (playRing) {
            if (notifyConfig.notificationSound != null) {
                builder.notification.sound = Uri.parse(notifyConfig.notificationSound);
                builder.notification.audioStreamType = -1;
            } else {
                defaults |= 1;
            }
        }
        builder.notification.defaults = defaults;

        if ((defaults & 0x4) != 0) {
            builder.notification.flags |= 1;
        }

        Notification localNotification = NotificationFactory.getInstance().build(builder);

        // set the message count on notifications that carry an extraNotification object
        if ((this.extraSupported == null) || (this.extraSupported.booleanValue())) {
            try {
                Field extraField = localNotification.getClass().getDeclaredField("extraNotification");
                Object extraObj = extraField.get(localNotification);
                Method setMessageCount = extraObj.getClass().getDeclaredMethod("setMessageCount", new Class[] { Integer.TYPE });
                setMessageCount.invoke(extraObj, Integer.valueOf(this.messageCount));
                this.extraSupported = Boolean.valueOf(true);
            } catch (Exception e) {
                this.extraSupported = Boolean.valueOf(false);
            }
        }

        // Uses the same tag and id as the cancel in clearNotifications, so this replaces the
        // previous message notification.
        this.notificationManager.notify(NotifyType.MESSAGE.name, 0, localNotification);
    }
  }
}
