/*
 * Handles client-side settings and observer registration. When a client registers for the
 * online-status or other-clients URI, the current value is sent straight back through
 * ObserverEvents. The other methods store notification settings on the core settings and options,
 * and the status bar config also sets the quiet-hours window on MessageNotificationManager.
 */
package com.netease.nimlib.transaction.remote.service;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.OnlineClientRegistry;
import com.netease.nimlib.SdkSetting;
import com.netease.nimlib.notification.MessageNotificationManager;
import com.netease.nimlib.sdk.NimStrings;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.ipc.client.SdkCallback;
import com.netease.nimlib.transaction.remote.ObserverEvents;
import com.netease.nimlib.transaction.remote.RemoteCallContext;

/**
 * 处理观察者注册及通知相关设置<br/>
 */
public class SettingsObserverImpl extends RemoteCallContext implements SdkCallback {
    @Override
    public void onObserverRegister(String uri) {
        // Only these two URIs replay the current state on registration. Other URIs get nothing
        // until the next real event.
        if (uri.equals(AuthServiceObserver.class.getSimpleName() + "/observeOnlineStatus")) {
            ObserverEvents.publishOnlineStatus(SdkSetting.getStatus());
        } else if (uri.equals(AuthServiceObserver.class.getSimpleName() + "/observeOtherClients")) {
            ObserverEvents.publishOtherClients(OnlineClientRegistry.clients);
        }
    }

    @Override
    public void updateStrings(NimStrings configDesc) {
        NimCore.getSetting().strings = configDesc;
    }

    @Override
    public void toggleNotification(boolean enable) {
        NimCore.getSetting().notificationEnabled = enable;
    }

    @Override
    public void updateStatusBarNotificationConfig(final StatusBarNotificationConfig config) {
        NimCore.getOptions().statusBarNotificationConfig = config;

        String downTimeBegin = config.downTimeBegin;
        String downTimeEnd = config.downTimeEnd;

        // The new config is stored before this check, so it is kept even when the status bar is
        // not configured and quiet hours are left unchanged.
        if (!MessageNotificationManager.isStatusBarConfigured()) {
            return;
        }

        MessageNotificationManager manager = MessageNotificationManager.getInstance();

        try {
            String[] items = downTimeBegin.split(":");
            int hour = Integer.parseInt(items[0]);
            int minute = Integer.parseInt(items[1]);
            // "HH:mm" becomes hour * 100 + minute: "22:30" gives 2230 and "07:05" gives 705. A
            // parse failure or a null time is swallowed. If the begin time parses and the end time
            // fails, quietStart changes while quietEnd keeps its old value.
            manager.quietStart = hour * 100 + minute;

            items = downTimeEnd.split(":");
            hour = Integer.parseInt(items[0]);
            minute = Integer.parseInt(items[1]);
            manager.quietEnd = hour * 100 + minute;
        } catch (Exception ignore) {

        }
    }
}
