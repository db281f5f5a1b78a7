/*
 * Serves remote authentication calls on RemoteAgent's handler thread. login and kickOtherClient
 * pass the current transaction from RemoteCallContext into the session layer so that later
 * responses can be tied back to the caller. logout sends a logout request, marks the status as
 * logged out and schedules session shutdown. login returns a LoginFuture, which RemoteAgent keeps
 * as pending so that an abort message triggers logout.
 */
package com.netease.nimlib.transaction.remote.service;

import android.os.Handler;

import com.netease.nimlib.SdkSetting;
import com.netease.nimlib.concurrent.HandlerFactory;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.link.OnlineClientInfo;
import com.netease.nimlib.link.session.AuthManager;
import com.netease.nimlib.link.session.SendPriority;
import com.netease.nimlib.link.session.SessionCore;
import com.netease.nimlib.link.session.ShutdownTask;
import com.netease.nimlib.session.protocol.request.SessionRequest;
import com.netease.nimlib.session.protocol.request.auth.KickClientRequest;
import com.netease.nimlib.session.protocol.request.auth.LogoutRequest;
import com.netease.nimlib.ipc.Transaction;
import com.netease.nimlib.transaction.remote.RemoteCallContext;

public class AuthServiceImpl extends RemoteCallContext implements AuthService {

    @Override
    public AbortableFuture login(LoginInfo loginInfo) {
        SessionCore nettyx = SessionCore.getInstance();
        AuthManager auth = nettyx.authManager;
        // Must run inside a RemoteAgent invocation, because the transaction comes from
        // RemoteCallContext for this thread.
        Transaction transaction = get();
        auth.login(transaction, loginInfo, false);
        // Because LoginFuture is a RequestFuture, RemoteAgent keeps it under the transaction id so
        // that it can be aborted.
        return new LoginFuture(this, loginInfo);
    }

    @Override
    public void logout() {
        SessionCore nettyx = SessionCore.getInstance();
        AuthManager auth = nettyx.authManager;
        nettyx.send(new LogoutRequest(), SendPriority.HIGHEST);
        auth.changeStatus(StatusCode.UNLOGIN);
        Handler handler = HandlerFactory.getHandler(nettyx.context);
        // The ShutdownTask is posted to run 100 ms later, after the high-priority logout request
        // has been queued.
        handler.postDelayed(new ShutdownTask(nettyx), 100L);
    }

    @Override
    public InvocationFuture<Void> kickOtherClient(OnlineClient client) {
        // Only OnlineClientInfo carries the device id needed for the request. Any other
        // OnlineClient is ignored.
        if (client instanceof OnlineClientInfo) {
            OnlineClientInfo info = (OnlineClientInfo) client;
            SessionRequest request = new KickClientRequest(info.deviceId);
            request.transaction = get();
            SessionCore.getInstance().send(request);
        }

        // A null result on a reply transaction makes RemoteAgent send back a null success at once.
        return null;
    }

    @Override
    public int getKickedClientType() {
        return SdkSetting.getKickedClientType();
    }
}
