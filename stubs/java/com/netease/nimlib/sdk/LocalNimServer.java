/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk) and its servers, which cannot run here:
 * the real SDK needs its native libraries, its own service process and NetEase's servers.
 * This class is the stand-in's whole back end, in memory: the logged-in account, every account's
 * messages per peer account, unread counts, and the observers; what a run hands it
 * (NIMClient.deliverMessage / deliverCustomNotification) reaches the observers on the main thread.
 * Any non-empty account and token log in. Not part of the SDK's API: the app reaches it only
 * through NIMClient and the services.
 */
package com.netease.nimlib.sdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the whole IM state in static fields guarded by LOCK: the logged-in account, the open chat
 * peer, each account's histories and unread counts keyed by peer, and the observer lists. The
 * observer lists are copy-on-write, so they can be walked on the main thread while others
 * register. NIMClient and the private service classes change that state under the lock, then do
 * their Android work outside it through postToMain: invoking callbacks and observers, and showing
 * or cancelling the status-bar notification. deliverMessage and sendMessage store one copy of a
 * message for each side. A delivered message counts as unread unless the recipient is logged in
 * and chatting with the sender, and observers hear of it only when the recipient is logged in.
 * Results of login, sending and querying are known at once and come back as a DoneFuture, whose
 * callback runs on the main looper unless abort() came first.
 */
public final class LocalNimServer {
    /** RequestCallback.onFailed codes of the stand-in. */
    public static final int CODE_UNLOGIN = 401;
    public static final int CODE_BAD_ARGUMENT = 414;

    /** Id of the status-bar notification for new messages. */
    public static final int NOTIFICATION_ID = 0x4e494d;

    private static final Object LOCK = new Object();

    private static Context context;
    private static StatusBarNotificationConfig notificationConfig;

    private static String loginAccount;
    private static String chattingAccount = MsgService.MSG_CHATTING_ACCOUNT_NONE;
    /** account -> peer account -> history, oldest first */
    private static final Map<String, Map<String, List<IMMessage>>> histories = new HashMap<>();
    /** account -> peer account -> unread count */
    private static final Map<String, Map<String, Integer>> unreadCounts = new HashMap<>();

    private static final List<Observer<List<IMMessage>>> messageObservers = new CopyOnWriteArrayList<>();
    private static final List<Observer<CustomNotification>> notificationObservers = new CopyOnWriteArrayList<>();

    private static final AuthService AUTH_SERVICE = new AuthServiceImpl();
    private static final MsgService MSG_SERVICE = new MsgServiceImpl();
    private static final MsgServiceObserve MSG_SERVICE_OBSERVE = new MsgServiceObserveImpl();

    private LocalNimServer() {
    }

    static void init(Context ctx, LoginInfo info, SDKOptions options) {
        synchronized (LOCK) {
            context = ctx == null ? null : ctx.getApplicationContext();
            notificationConfig = options == null ? null : options.statusBarNotificationConfig;
            if (info != null && isValid(info)) {
                loginAccount = info.getAccount();
            }
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T getService(Class<T> clazz) {
        if (clazz == AuthService.class) {
            return (T) AUTH_SERVICE;
        } else if (clazz == MsgService.class) {
            return (T) MSG_SERVICE;
        } else if (clazz == MsgServiceObserve.class) {
            return (T) MSG_SERVICE_OBSERVE;
        }
        throw new IllegalArgumentException("the IM stand-in has no " + clazz.getName());
    }

    static StatusCode getStatus() {
        synchronized (LOCK) {
            return loginAccount == null ? StatusCode.UNLOGIN : StatusCode.LOGINED;
        }
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        String from;
        synchronized (LOCK) {
            from = loginAccount;
        }
        return new TextMessage(UUID.randomUUID().toString(), sessionId, from, text,
                System.currentTimeMillis(), MsgDirectionEnum.Out);
    }

    // ---- the server's part ----

    static void deliverMessage(String fromAccount, String toAccount, String text) {
        long time = System.currentTimeMillis();
        String uuid = UUID.randomUUID().toString();
        final TextMessage received = new TextMessage(uuid, fromAccount, fromAccount, text, time, MsgDirectionEnum.In);
        boolean online;
        boolean notify;
        synchronized (LOCK) {
            store(fromAccount, toAccount, new TextMessage(uuid, toAccount, fromAccount, text, time, MsgDirectionEnum.Out));
            store(toAccount, fromAccount, received);
            online = toAccount.equals(loginAccount);
            boolean chatting = online && fromAccount.equals(chattingAccount);
            if (!chatting) {
                addUnread(toAccount, fromAccount, 1);
            }
            notify = online && !chatting;
        }
        if (online) {
            final List<IMMessage> list = Collections.<IMMessage>singletonList(received);
            final boolean showNotification = notify;
            postToMain(new Runnable() {
                @Override
                public void run() {
                    if (showNotification) {
                        showNotification(received);
                    }
                    for (Observer<List<IMMessage>> observer : messageObservers) {
                        observer.onEvent(list);
                    }
                }
            });
        }
    }

    static boolean deliverCustomNotification(String fromAccount, String contentJson) {
        final CustomNotification notification = new CustomNotification();
        synchronized (LOCK) {
            if (loginAccount == null) {
                return false;
            }
        }
        notification.setSessionId(fromAccount);
        notification.setSessionType(SessionTypeEnum.P2P);
        notification.setFromAccount(fromAccount);
        notification.setTime(System.currentTimeMillis());
        notification.setContent(contentJson);
        postToMain(new Runnable() {
            @Override
            public void run() {
                for (Observer<CustomNotification> observer : notificationObservers) {
                    observer.onEvent(notification);
                }
            }
        });
        return true;
    }

    static List<IMMessage> getStoredMessages(String account, String peerAccount) {
        synchronized (LOCK) {
            return new ArrayList<>(history(account, peerAccount));
        }
    }

    static void reset() {
        synchronized (LOCK) {
            loginAccount = null;
            chattingAccount = MsgService.MSG_CHATTING_ACCOUNT_NONE;
            histories.clear();
            unreadCounts.clear();
        }
    }

    // ---- state helpers (hold LOCK) ----

    private static boolean isValid(LoginInfo info) {
        return !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken());
    }

    private static List<IMMessage> history(String account, String peer) {
        Map<String, List<IMMessage>> peers = histories.get(account);
        if (peers == null) {
            peers = new HashMap<>();
            histories.put(account, peers);
        }
        List<IMMessage> list = peers.get(peer);
        if (list == null) {
            list = new ArrayList<>();
            peers.put(peer, list);
        }
        return list;
    }

    private static void store(String account, String peer, IMMessage message) {
        history(account, peer).add(message);
    }

    private static void addUnread(String account, String peer, int n) {
        Map<String, Integer> peers = unreadCounts.get(account);
        if (peers == null) {
            peers = new HashMap<>();
            unreadCounts.put(account, peers);
        }
        Integer count = peers.get(peer);
        peers.put(peer, (count == null ? 0 : count) + n);
    }

    private static void clearUnread(String account, String peer) {
        Map<String, Integer> peers = unreadCounts.get(account);
        if (peers != null) {
            if (peer == null) {
                peers.clear();
            } else {
                peers.remove(peer);
            }
        }
    }

    // ---- main thread ----

    static void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static void showNotification(IMMessage message) {
        Context ctx;
        StatusBarNotificationConfig config;
        synchronized (LOCK) {
            ctx = context;
            config = notificationConfig;
        }
        if (ctx == null || config == null || config.notificationEntrance == null) {
            return;
        }
        ArrayList<IMMessage> messages = new ArrayList<>();
        messages.add(message);
        Intent intent = new Intent(ctx, config.notificationEntrance);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(NimIntent.EXTRA_NOTIFY_CONTENT, messages);
        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        int icon = config.notificationSmallIconId != 0 ? config.notificationSmallIconId
                : android.R.drawable.stat_notify_chat;
        Notification notification = new Notification.Builder(ctx)
                .setSmallIcon(icon)
                .setContentTitle(message.getFromAccount())
                .setContentText(message.getContent())
                .setTicker(message.getContent())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .getNotification();
        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_ID, notification);
    }

    private static void cancelNotification() {
        final Context ctx;
        synchronized (LOCK) {
            ctx = context;
        }
        if (ctx != null) {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
                    manager.cancel(NOTIFICATION_ID);
                }
            });
        }
    }

    // ---- futures ----

    /** A result known at once; the callback gets it through the main looper. */
    private static final class DoneFuture<T> implements AbortableFuture<T> {
        private final T result;
        private final int code;
        private boolean aborted;
        private boolean delivered;

        DoneFuture(T result, int code) {
            this.result = result;
            this.code = code;
        }

        @Override
        public void setCallback(final RequestCallback<T> callback) {
            if (callback == null) {
                return;
            }
            postToMain(new Runnable() {
                @Override
                public void run() {
                    synchronized (DoneFuture.this) {
                        if (aborted) {
                            return;
                        }
                        delivered = true;
                    }
                    if (code == 0) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFailed(code);
                    }
                }
            });
        }

        @Override
        public synchronized boolean abort() {
            if (delivered) {
                return false;
            }
            aborted = true;
            return true;
        }
    }

    // ---- services ----

    private static final class AuthServiceImpl implements AuthService {
        @Override
        public AbortableFuture<LoginInfo> login(LoginInfo info) {
            synchronized (LOCK) {
                if (info == null || !isValid(info)) {
                    return new DoneFuture<>(null, CODE_BAD_ARGUMENT);
                }
                loginAccount = info.getAccount();
                chattingAccount = MsgService.MSG_CHATTING_ACCOUNT_NONE;
            }
            return new DoneFuture<>(info, 0);
        }

        @Override
        public void logout() {
            synchronized (LOCK) {
                loginAccount = null;
                chattingAccount = MsgService.MSG_CHATTING_ACCOUNT_NONE;
            }
            cancelNotification();
        }
    }

    private static final class MsgServiceImpl implements MsgService {
        @Override
        public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
            synchronized (LOCK) {
                if (loginAccount == null) {
                    return new DoneFuture<>(null, CODE_UNLOGIN);
                }
                if (message == null || TextUtils.isEmpty(message.getSessionId())) {
                    return new DoneFuture<>(null, CODE_BAD_ARGUMENT);
                }
                String peer = message.getSessionId();
                TextMessage sent = new TextMessage(message.getUuid(), peer, loginAccount,
                        message.getContent(), System.currentTimeMillis(), MsgDirectionEnum.Out);
                store(loginAccount, peer, sent);
                store(peer, loginAccount, new TextMessage(sent.getUuid(), loginAccount, loginAccount,
                        sent.getContent(), sent.getTime(), MsgDirectionEnum.In));
                addUnread(peer, loginAccount, 1);
            }
            return new DoneFuture<>(null, 0);
        }

        @Override
        public InvocationFuture<List<IMMessage>> queryMessageList(String account, SessionTypeEnum sessionType, long offset, long limit) {
            List<IMMessage> result;
            synchronized (LOCK) {
                if (loginAccount == null) {
                    return new DoneFuture<>(null, CODE_UNLOGIN);
                }
                List<IMMessage> all = history(loginAccount, account);
                int end = (int) Math.max(0, all.size() - Math.max(0, offset));
                int start = (int) Math.max(0, end - Math.max(0, limit));
                result = new ArrayList<>(all.subList(start, end));
            }
            return new DoneFuture<>(result, 0);
        }

        @Override
        public int getTotalUnreadCount() {
            synchronized (LOCK) {
                if (loginAccount == null) {
                    return 0;
                }
                Map<String, Integer> peers = unreadCounts.get(loginAccount);
                int total = 0;
                if (peers != null) {
                    for (Integer count : peers.values()) {
                        total += count;
                    }
                }
                return total;
            }
        }

        @Override
        public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
            synchronized (LOCK) {
                if (loginAccount != null && account != null) {
                    clearUnread(loginAccount, account);
                }
            }
        }

        @Override
        public void clearAllUnreadCount() {
            synchronized (LOCK) {
                if (loginAccount != null) {
                    clearUnread(loginAccount, null);
                }
            }
            cancelNotification();
        }

        @Override
        public void setChattingAccount(String account, SessionTypeEnum sessionType) {
            boolean entered;
            synchronized (LOCK) {
                chattingAccount = account == null ? MsgService.MSG_CHATTING_ACCOUNT_NONE : account;
                entered = loginAccount != null && !TextUtils.isEmpty(chattingAccount);
                if (entered) {
                    clearUnread(loginAccount, chattingAccount);
                }
            }
            if (entered) {
                cancelNotification();
            }
        }
    }

    private static final class MsgServiceObserveImpl implements MsgServiceObserve {
        @Override
        public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
            update(messageObservers, observer, register);
        }

        @Override
        public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
            update(notificationObservers, observer, register);
        }

        private static <T> void update(List<Observer<T>> observers, Observer<T> observer, boolean register) {
            if (observer == null) {
                return;
            }
            if (register) {
                if (!observers.contains(observer)) {
                    observers.add(observer);
                }
            } else {
                observers.remove(observer);
            }
        }
    }

    // ---- messages ----

    private static final class TextMessage implements IMMessage {
        private static final long serialVersionUID = 1L;

        private final String uuid;
        private final String sessionId;
        private final String fromAccount;
        private final String content;
        private final long time;
        private final MsgDirectionEnum direct;

        TextMessage(String uuid, String sessionId, String fromAccount, String content, long time, MsgDirectionEnum direct) {
            this.uuid = uuid;
            this.sessionId = sessionId;
            this.fromAccount = fromAccount;
            this.content = content;
            this.time = time;
            this.direct = direct;
        }

        @Override
        public String getUuid() {
            return uuid;
        }

        @Override
        public String getSessionId() {
            return sessionId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return SessionTypeEnum.P2P;
        }

        @Override
        public String getFromAccount() {
            return fromAccount;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public long getTime() {
            return time;
        }

        @Override
        public MsgDirectionEnum getDirect() {
            return direct;
        }
    }
}
