/*
 * Holds the LoginInfo of a login in progress. Aborting it logs out through the AuthServiceImpl
 * that created it, and abort always returns false.
 */
package com.netease.nimlib.transaction.remote.service;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.transaction.remote.RequestFuture;

/**
 * 登录请求的结果，中止时登出<br/>
 */
final class LoginFuture extends RequestFuture<LoginInfo> {
    final AuthServiceImpl service;

    LoginFuture(AuthServiceImpl authService, LoginInfo loginInfo) {
        super(loginInfo);
        service = authService;
    }

    @Override
    public final boolean abort() {
        service.logout();
        return false;
    }
}
