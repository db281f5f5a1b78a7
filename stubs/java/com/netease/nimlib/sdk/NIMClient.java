/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which cannot run here: the real SDK needs
 * its native libraries, its own service process and NetEase's servers. See LocalNimServer.
 *
 * Run/test entry points (they play the IM server's part; observers hear of it on the main thread):
 *   NIMClient.deliverMessage(String fromAccount, String toAccount, String text)
 *       a text message from fromAccount to toAccount: kept in both accounts' histories, unread for
 *       toAccount; if toAccount is logged in, the MsgServiceObserve.observeReceiveMessage observers
 *       get it and (after init with a StatusBarNotificationConfig) a status-bar notification shows.
 *   NIMClient.deliverCustomNotification(String fromAccount, String contentJson)
 *       a custom notification to the logged-in account, handed to the
 *       observeCustomNotification observers; returns false (and drops it) when nobody is logged in.
 *   NIMClient.getStoredMessages(String account, String peerAccount)
 *       the history of account with peerAccount, oldest first (e.g. what the app sent to a store).
 *   NIMClient.resetServer()
 *       forgets the login, all messages and unread counts (observers and init options stay).
 */
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * Entry to the IM client: init, services (AuthService, MsgService, MsgServiceObserve), status.
 */
public class NIMClient {

    /**
     * Keeps the application context and options; a non-null info logs that account in at once.
     */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        LocalNimServer.init(context, info, options);
    }

    public static <T> T getService(Class<T> clazz) {
        return LocalNimServer.getService(clazz);
    }

    public static StatusCode getStatus() {
        return LocalNimServer.getStatus();
    }

    public static void deliverMessage(String fromAccount, String toAccount, String text) {
        LocalNimServer.deliverMessage(fromAccount, toAccount, text);
    }

    public static boolean deliverCustomNotification(String fromAccount, String contentJson) {
        return LocalNimServer.deliverCustomNotification(fromAccount, contentJson);
    }

    public static List<IMMessage> getStoredMessages(String account, String peerAccount) {
        return LocalNimServer.getStoredMessages(account, peerAccount);
    }

    public static void resetServer() {
        LocalNimServer.reset();
    }
}
