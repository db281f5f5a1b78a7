/*
 * Handles a connection change on the response executor. Type 0 drops tracked requests that are not
 * retryable and starts the grace timer if logged in. It then sets UNLOGIN and fails any pending
 * login with 415. Type 2 moves to LOGINING and sends a LoginRequest built from the saved
 * credentials and device data. Any other type does nothing.
 */
package com.netease.nimlib.link.session;

import android.os.Build;
import android.text.TextUtils;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.link.DeviceStore;
import com.netease.nimlib.link.protocol.attribute.Attribute;
import com.netease.nimlib.link.protocol.packet.auth.LoginRequest;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.transaction.remote.RemoteAgent;
import com.netease.nimlib.util.DeviceUtils;

final class ConnectChangeTask implements Runnable {
    final int changeType;
    final SessionCore core;

    ConnectChangeTask(SessionCore sessionCore, int i) {
        this.core = sessionCore;
        this.changeType = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.changeType == 0) {
            RequestTracker requestTracker = this.core.requestTracker;
            // Pruning happens only while the tracker is active, and retryable requests stay
            // tracked.
            if (requestTracker.isActive()) {
                for (RequestTracker.Entry entry : requestTracker.snapshot()) {
                    if (!entry.request.isRetryable()) {
                        requestTracker.remove(entry);
                    }
                }
            }
        }
        AuthManager authManager = this.core.authManager;
        int i = this.changeType;
        NimLog.debug("core", "on connect change " + i);
        switch (i) {
            case 0:
                if (authManager.status.get() == StatusCode.LOGINED) {
                    authManager.startTimeout();
                }
                authManager.changeStatus(StatusCode.UNLOGIN);
                // The pending login is failed with 415 and cleared so it is answered only once,
                // and then the LinkClient is disconnected.
                if (authManager.pendingLogin != null) {
                    authManager.pendingLogin.setResultCode(415);
                    RemoteAgent.cancelRequest(authManager.pendingLogin);
                    authManager.pendingLogin = null;
                    authManager.linkClient.disconnect();
                    break;
                }
                break;
            case 2:
                // Without valid saved login info, nothing is sent and the status stays as it is.
                if (!AuthManager.hasLoginInfo()) {
                    return;
                }
                authManager.changeStatus(StatusCode.LOGINING);
                // The pending transaction is attached to the request, and it may be null.
                LoginRequest loginRequest = new LoginRequest();
                loginRequest.transaction = authManager.pendingLogin;
                Attribute attribute = new Attribute();
                // Tag 1 is sent only when SdkSetting has an extraId, and tag 5 only for a
                // non-empty carrier code.
                if (NimCore.getSdkSetting().extraId != null) {
                    attribute.putInt(1, NimCore.getSdkSetting().extraId.intValue());
                }
                attribute.putInt(3, 1);
                attribute.putString(19, NimCore.getSdkSetting().loginInfo.getAccount());
                attribute.putString(18, authManager.appKey);
                attribute.putString(1000, NimCore.getSdkSetting().loginInfo.getToken());
                attribute.putInt(6, 12);
                attribute.putString(25, authManager.packageName);
                attribute.putInt(9, 1);
                // Tag 4 joins product, model and SDK level with $$; for example, product p and
                // model m on SDK 30 give p$$m$$30.
                attribute.putString(4, Build.PRODUCT + "$$" + Build.MODEL + "$$" + Build.VERSION.SDK_INT);
                attribute.putString(13, DeviceStore.getDeviceId());
                String carrierCode = DeviceUtils.getCarrierCode(authManager.context);
                if (!TextUtils.isEmpty(carrierCode)) {
                    attribute.putString(5, carrierCode);
                }
                attribute.putString(14, DeviceUtils.getDeviceInfo(authManager.context));
                // Tag 8 = 1 marks a login requested with autoLogin false; resetting the flag right
                // after means only this one request carries it.
                if (!authManager.autoLogin) {
                    attribute.putInt(8, 1);
                }
                authManager.autoLogin = true;
                loginRequest.attribute = attribute;
                SessionCore.getInstance().send(loginRequest);
                return;
            default:
                return;
        }
    }
}
