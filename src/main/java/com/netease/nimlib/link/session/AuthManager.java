/*
 * Moves the login status and starts connections for the long link. login stores the credentials
 * and the pending transaction, and tryConnect posts a ConnectTask on a lazily made handler.
 * changeStatus is where status changes get saved, published and tied to the LinkClient reconnect
 * timer. Losing a LOGINED session starts a 30-second grace timer, during which UNLOGIN and
 * NET_BROKEN go unpublished; TimeoutTask then reports NET_BROKEN unless the link is back.
 * SessionCore.startup must set context, connector and linkClient first.
 */
package com.netease.nimlib.link.session;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.SdkSetting;
import com.netease.nimlib.concurrent.HandlerFactory;
import com.netease.nimlib.db.DatabaseManager2;
import com.netease.nimlib.link.net.Connector;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.ipc.Transaction;
import com.netease.nimlib.transaction.remote.ObserverEvents;
import com.netease.nimlib.transaction.remote.RemoteAgent;

import java.util.Random;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicReference;

public final class AuthManager implements LinkClient.Listener {
    String appKey;
    private Handler handler;
    String packageName;
    /**
     * Awaits the login result and may be null, as for the startup auto-login; ConnectChangeTask
     * fails it with 415 on disconnect.
     */
    public Transaction pendingLogin;
    private Timer timeoutTimer;
    public Connector connector = null;
    public LinkClient linkClient = null;
    /**
     * When login passes false, the next LoginRequest carries tag 8 = 1, and ConnectChangeTask then
     * sets this back to true.
     */
    boolean autoLogin = true;
    AtomicReference<StatusCode> status = new AtomicReference<>(StatusCode.UNLOGIN);
    public Context context = null;

    AuthManager() {
    }

    /**
     * Reads appKey from the manifest meta-data (flag 128 asks for it) and the package name, both
     * of which are sent at login; it always returns null and only prints failures.
     */
    final String readAppInfo(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            if (applicationInfo != null) {
                this.appKey = applicationInfo.metaData.getString("com.netease.nim.appKey");
                this.packageName = applicationInfo.packageName;
                return null;
            }
            return null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    @Override // com.netease.nimlib.link.session.LinkClient.Listener
    public final void reconnect() {
        // Ignored while logging in or logged in; cancelling the grace timer first keeps it from
        // reporting NET_BROKEN during the new attempt.
        if (this.status.get() == StatusCode.LOGINING || this.status.get() == StatusCode.LOGINED) {
            return;
        }
        cancelTimeout();
        tryConnect();
    }

    static boolean hasLoginInfo() {
        return NimCore.getSdkSetting().loginInfo != null && NimCore.getSdkSetting().loginInfo.valid();
    }

    /**
     * Returns false and touches nothing when no valid login info is saved; otherwise it resets the
     * connector and queues the attempt on the handler thread.
     */
    private boolean tryConnect() {
        if (!hasLoginInfo()) {
            return false;
        }
        this.connector.reset();
        if (this.handler == null) {
            this.handler = HandlerFactory.getInstance().createHandler("LinkClient");
        }
        this.handler.post(new ConnectTask(this));
        return true;
    }

    public final void login(Transaction transaction, LoginInfo loginInfo, boolean z) {
        if (this.status.get() == StatusCode.LOGINED) {
            transaction.setSuccessResult(null);
            RemoteAgent.cancelRequest(transaction);
            return;
        }
        if (loginInfo == null || !loginInfo.valid()) {
            throw new IllegalArgumentException("LoginInfo is invalid!");
        }
        // Set directly, not through changeStatus, so this reset is neither published nor saved to
        // SdkSetting.
        this.status.set(StatusCode.UNLOGIN);
        this.autoLogin = z;
        NimCore.getSdkSetting().loginInfo = loginInfo;
        this.pendingLogin = transaction;
        // Only auto-login opens the database; if that fails, the error is logged and the connect
        // still goes ahead so pendingLogin gets a result.
        if (z) {
            try {
                DatabaseManager2.getInstance().open(this.context, loginInfo.getAccount());
            } catch (Exception e) {
                NimLog.debug("AuthManager", "open database failed: " + e);
            }
        }
        tryConnect();
    }

    public final void changeStatus(StatusCode statusCode) {
        // A repeated status is ignored, and once the current status reports wontAutoLogin() no
        // later change gets through here.
        if (this.status.get() == statusCode || this.status.get().wontAutoLogin()) {
            return;
        }
        if (statusCode.wontAutoLogin()) {
            this.linkClient.disconnect();
        }
        this.status.set(statusCode);
        LinkClient linkClient = this.linkClient;
        // This applies only while the LinkClient runs (state 1): LOGINED stops the reconnect
        // timer, and UNLOGIN starts one unless a timer already exists.
        if (linkClient.state.get() == 1) {
            if (statusCode == StatusCode.LOGINED) {
                linkClient.cancelReconnectTimer();
            } else if (statusCode == StatusCode.UNLOGIN && linkClient.state.get() != 0) {
                synchronized (linkClient) {
                    if (linkClient.reconnectTimer == null) {
                        // nextInt() % 10 lies in -9..9, which gives a first try after 1 to 9 s and
                        // a period of 1 to 19 s; a jitter of -7 gives 2 s, then a try every 3 s.
                        int jitter = new Random().nextInt() % 10;
                        linkClient.retryCount.set(0);
                        linkClient.reconnectTimer = new Timer();
                        ReconnectTask reconnectTask = new ReconnectTask(linkClient);
                        linkClient.reconnectTimer.schedule(reconnectTask, (jitter / 2 + 5) * 1000, (jitter + 10) * 1000);
                    }
                }
            }
        }
        SdkSetting.setStatus(statusCode);
        // While the offline grace timer runs, UNLOGIN and NET_BROKEN are not published
        if ((statusCode != StatusCode.UNLOGIN && statusCode != StatusCode.NET_BROKEN) || this.timeoutTimer == null) {
            ObserverEvents.publishOnlineStatus(statusCode);
        }
        NimLog.debug("AuthManager", "status change to: " + statusCode);
    }

    @Override // com.netease.nimlib.link.session.LinkClient.Listener
    public final void logout() {
        // Only a logged-in session gets the grace period.
        if (this.status.get() == StatusCode.LOGINED) {
            startTimeout();
        }
        this.connector.reset();
        changeStatus(StatusCode.UNLOGIN);
    }

    final void startTimeout() {
        // Only one grace timer runs at a time, and starting again keeps the first 30-second
        // deadline.
        if (this.timeoutTimer == null) {
            this.timeoutTimer = new Timer();
            this.timeoutTimer.schedule(new TimeoutTask(this), 30000L);
        }
    }

    final void cancelTimeout() {
        if (this.timeoutTimer != null) {
            this.timeoutTimer.cancel();
            this.timeoutTimer = null;
        }
    }
}
