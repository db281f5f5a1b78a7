/*
 * Keeps one app-wide link to the NetEase IM client for chatting with stores. The backend's
 * user/im/info supplies the IM account, which is saved to SharedPreferences and logged in; on the
 * next launch the constructor passes the saved account to NIMClient.init. Incoming messages, a
 * successful login, logout, cleanNewMsg and enterChat all fan out to the registered
 * NewMsgObservers. These carry no data, so observers call getUnreadMsgCount to read the total
 * again. The friends map is filled only by getIMFriendsList, and getFriends and getFriend read
 * from it.
 */
package com.ralsavo.customer.feature.im;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimIntent;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ralsavo.customer.R;
import com.ralsavo.customer.SplashActivity;
import com.ralsavo.customer.ZJApplication;
import com.ralsavo.customer.configs.Constants;
import com.ralsavo.customer.jr.JRAPIImpl;
import com.ralsavo.customer.jr.JRGetUserIMFriendsList;
import com.ralsavo.customer.jr.JRGetUserIMInfo;
import com.ralsavo.customer.nim.custom.CustomIMNotificationParser;
import com.ralsavo.customer.utils.SharedPreferencesHelper;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespDummy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * IM with the store (NetEase IM): login with the account the backend hands out (user/im/info),
 * the IM friends (user/im/friends), new-message observers and the unread count, the chat.
 * Creating it initialises the IM client (status-bar notification opening SplashActivity) and
 * logs the saved IM account back in.
 */
public class IMManager {
    private static final String TAG = "IMManager";
    /**
     * Upper bound on the messages queryMessageList asks for in one call, counted from offset 0.
     */
    private static final int MESSAGE_LIST_LIMIT = 100;

    public interface NewMsgObserver {
        void OnNewMsgComing();
    }

    public interface UnreadedMsgCallBack {
        void OnUnreadMsg(int count);
    }

    public interface FriendsListCallBack {
        void OnFriendsList(List<JRGetUserIMFriendsList.Item> friends);
    }

    /**
     * Holder class: the JVM creates the single IMManager, and so runs NIMClient.init, the first
     * time getInstance touches Nest, not when IMManager is loaded.
     */
    private static class Nest {
        static IMManager instance = new IMManager();
    }

    public static IMManager getInstance() {
        return Nest.instance;
    }

    /**
     * Custom notifications (orders, store news) go to CustomIMNotificationParser.
     */
    private static final Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            CustomIMNotificationParser.getInstance().parse(notification);
        }
    };

    public static void registerCustomIMNotification() {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, true);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SharedPreferences sharedPreferences;
    /**
     * Listeners that are told something may have changed; registerNewMsgObserver keeps each
     * listener at most once.
     */
    private final List<NewMsgObserver> newMsgObservers = new ArrayList<>();
    /**
     * Keyed by accid in backend order. A repeated accid replaces the item but keeps its first
     * position: items A, B, A2 give A2, B.
     */
    private final Map<String, JRGetUserIMFriendsList.Item> friends = new LinkedHashMap<>();

    /**
     * The message list is ignored; observers only learn that the unread count may have changed.
     */
    private final Observer<List<IMMessage>> receiveMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            notifyNewMsgObservers();
        }
    };

    private IMManager() {
        // Must be set before getSavedLoginInfo runs two lines below, which reads it.
        sharedPreferences = SharedPreferencesHelper.getInstance().getZJSharedPreferences();

        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = SplashActivity.class;
        config.notificationSmallIconId = R.drawable.notification_icon;
        SDKOptions options = new SDKOptions();
        options.statusBarNotificationConfig = config;
        // With saved credentials the client starts already logging in. With null it starts logged
        // out until login() is called.
        NIMClient.init(ZJApplication.getContext(), getSavedLoginInfo(), options);

        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiveMessageObserver, true);
    }

    @Nullable
    private LoginInfo getSavedLoginInfo() {
        String account = sharedPreferences.getString(Constants.SP_NIM_ACCOUNT_ID, null);
        String token = sharedPreferences.getString(Constants.SP_NIM_ACCOUNT_TOKEN, null);
        // Account and token count only as a pair: if either is missing or empty, nothing is
        // restored.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token)) {
            return null;
        }
        return new LoginInfo(account, token);
    }

    /**
     * Asks the backend for the user's IM account, saves it and logs it in.
     */
    public void login() {
        JRAPIImpl.getInstance().getUserIMInfo(new JsonRequest.OnResponseListener<JRGetUserIMInfo.Receive>() {
            @Override
            public void onParseSucceed(JRGetUserIMInfo.Receive data) {
                if (data == null || TextUtils.isEmpty(data.accid) || TextUtils.isEmpty(data.token)) {
                    Log.w(TAG, "user/im/info gave no IM account");
                    return;
                }
                // commit writes synchronously, so the account is on disk before the login starts
                // and a restart finds it even if this login fails.
                sharedPreferences.edit()
                        .putString(Constants.SP_NIM_ACCOUNT_ID, data.accid)
                        .putString(Constants.SP_NIM_ACCOUNT_TOKEN, data.token)
                        .putString(Constants.SP_NIM_ACCOUNT_NAME, data.name)
                        .putString(Constants.SP_NIM_ACCOUNT_PORTRAIT, data.pic)
                        .commit();
                loginIM(new LoginInfo(data.accid, data.token));
            }

            @Override
            public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                Log.w(TAG, "user/im/info failed");
            }

            @Override
            public void onResponseError(String message) {
                Log.w(TAG, "user/im/info: " + message);
            }
        });
    }

    private void loginIM(LoginInfo info) {
        NIMClient.getService(AuthService.class).login(info).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo result) {
                // Messages kept while offline now count as unread.
                notifyNewMsgObservers();
            }

            @Override
            public void onFailed(int code) {
                Log.w(TAG, "IM login failed: " + code);
            }

            @Override
            public void onException(Throwable exception) {
                Log.w(TAG, "IM login failed", exception);
            }
        });
    }

    public void logout() {
        NIMClient.getService(AuthService.class).logout();
        // Removing the keys makes the next launch pass null to NIMClient.init, so no automatic
        // login follows.
        sharedPreferences.edit()
                .remove(Constants.SP_NIM_ACCOUNT_ID)
                .remove(Constants.SP_NIM_ACCOUNT_TOKEN)
                .remove(Constants.SP_NIM_ACCOUNT_NAME)
                .remove(Constants.SP_NIM_ACCOUNT_PORTRAIT)
                .commit();
        friends.clear();
        // Lets badge holders query again; getUnreadMsgCount reports 0 whenever the client is not
        // LOGINED.
        notifyNewMsgObservers();
    }

    public void getIMFriendsList() {
        getIMFriendsList(null);
    }

    /**
     * Reloads the IM friends (the stores the user can chat with); callBack gets them on success.
     */
    public void getIMFriendsList(@Nullable final FriendsListCallBack callBack) {
        JRAPIImpl.getInstance().getUserIMFriendsList(new JsonRequest.OnResponseListener<JRGetUserIMFriendsList.Receive>() {
            @Override
            public void onParseSucceed(JRGetUserIMFriendsList.Receive data) {
                // Cleared only on a parsed response. On a failure the previous list stays and
                // callBack is never called.
                friends.clear();
                if (data != null && data.items != null) {
                    for (JRGetUserIMFriendsList.Item item : data.items) {
                        // Items without an accid are dropped, since they could not be keyed or
                        // looked up by getFriend.
                        if (item != null && !TextUtils.isEmpty(item.accid)) {
                            friends.put(item.accid, item);
                        }
                    }
                }
                if (callBack != null) {
                    callBack.OnFriendsList(getFriends());
                }
            }

            @Override
            public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                Log.w(TAG, "user/im/friends failed");
            }

            @Override
            public void onResponseError(String message) {
                Log.w(TAG, "user/im/friends: " + message);
            }
        });
    }

    /**
     * The friends from the last getIMFriendsList.
     */
    public List<JRGetUserIMFriendsList.Item> getFriends() {
        // A copy in map order, so callers can change the list without touching friends.
        return new ArrayList<>(friends.values());
    }

    @Nullable
    public JRGetUserIMFriendsList.Item getFriend(String accid) {
        return friends.get(accid);
    }

    /**
     * Asks the backend to send the current store's greeting to the user over IM.
     */
    public void getLoginGreetingMsg() {
        JRAPIImpl.getInstance().getUserStoreMsg(new JsonRequest.OnResponseListener<RespDummy[]>() {
            // The response body is not used; only failures are logged.
            @Override
            public void onParseSucceed(RespDummy[] data) {
            }

            @Override
            public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                Log.w(TAG, "user/im/store-msg failed");
            }

            @Override
            public void onResponseError(String message) {
                Log.w(TAG, "user/im/store-msg: " + message);
            }
        });
    }

    public void registerNewMsgObserver(NewMsgObserver observer) {
        if (observer != null && !newMsgObservers.contains(observer)) {
            newMsgObservers.add(observer);
        }
    }

    public void unregisterNewMsgObserver(NewMsgObserver observer) {
        newMsgObservers.remove(observer);
    }

    private void notifyNewMsgObservers() {
        // Iterates a copy, so an observer may unregister itself inside OnNewMsgComing without
        // breaking the loop.
        for (NewMsgObserver observer : new ArrayList<>(newMsgObservers)) {
            observer.OnNewMsgComing();
        }
    }

    /**
     * callBack gets the number of unread messages (0 when not logged in) later, on the main thread.
     */
    public void getUnreadMsgCount(final UnreadedMsgCallBack callBack) {
        // Posted even when called on the main thread, so callBack always runs later and never
        // inside this call.
        handler.post(new Runnable() {
            @Override
            public void run() {
                int count = 0;
                if (NIMClient.getStatus() == StatusCode.LOGINED) {
                    count = NIMClient.getService(MsgService.class).getTotalUnreadCount();
                }
                callBack.OnUnreadMsg(count);
            }
        });
    }

    /**
     * The user has opened the new messages (from their notification): nothing is unread any more.
     */
    public void cleanNewMsg() {
        NIMClient.getService(MsgService.class).clearAllUnreadCount();
        notifyNewMsgObservers();
    }

    // ---- the chat ----

    /**
     * The account of the conversation a notification's Intent (forwarded by SplashActivity) is
     * about, or null.
     */
    @Nullable
    public String getNotifiedAccount(Intent intent) {
        Object extra = intent == null ? null : intent.getSerializableExtra(NimIntent.EXTRA_NOTIFY_CONTENT);
        // Each type is checked before casting. A null intent, an intent from another source, or an
        // empty list yields null instead of a ClassCastException.
        if (extra instanceof List && !((List) extra).isEmpty() && ((List) extra).get(0) instanceof IMMessage) {
            return ((IMMessage) ((List) extra).get(0)).getSessionId();
        }
        return null;
    }

    /**
     * The latest messages with accid, oldest first, on the main thread.
     */
    public void queryMessageList(String accid, RequestCallback<List<IMMessage>> callback) {
        NIMClient.getService(MsgService.class)
                .queryMessageList(accid, SessionTypeEnum.P2P, 0, MESSAGE_LIST_LIMIT)
                .setCallback(callback);
    }

    /**
     * Sends text to accid; the returned message can be shown at once.
     */
    public IMMessage sendTextMessage(String accid, String text, @Nullable RequestCallback<Void> callback) {
        // Built before sending, so the caller can show the returned message right away while the
        // send completes through callback.
        IMMessage message = MessageBuilder.createTextMessage(accid, SessionTypeEnum.P2P, text);
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(callback);
        return message;
    }

    /**
     * The chat with accid is on screen: its messages are read and raise no notification.
     */
    public void enterChat(String accid) {
        NIMClient.getService(MsgService.class).setChattingAccount(accid, SessionTypeEnum.P2P);
        // Observers query the unread total again now that this conversation is being read.
        notifyNewMsgObservers();
    }

    public void exitChat() {
        // Clears the chatting account, so messages from every account count as unread and notify
        // again.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }
}
