/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which cannot run here: the real SDK needs
 * its native libraries, its own service process and NetEase's servers. See LocalNimServer.
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

/**
 * Login of the IM client; obtained through NIMClient.getService(AuthService.class).
 */
public interface AuthService {
    /**
     * Logs in (or switches to) the account; the callback gets the LoginInfo on success.
     */
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
