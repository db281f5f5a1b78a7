/*
 * Watches AuthService calls routed here and, for login, stores a valid LoginInfo on NimCore. It
 * always returns false, so the call still goes to the remote service.
 */
package com.netease.nimlib.ipc.client;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.ipc.Transaction;
import com.netease.nimlib.ipc.TransactionListener;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * 登录状态处理
 */
public final class LoginRequestHandler implements TransactionListener 
{
	@Override
	public final boolean handle(String uri, Transaction request) 
	{
		if(uri.equals("login")) // 登录时记录登录信息
		{
			LoginInfo info = (LoginInfo)request.invocation.arguments[0];
			if(info != null && info.valid())
			{
				NimCore.getInstance().loginInfo = info;
			}
		}

		return false;
	}
}
