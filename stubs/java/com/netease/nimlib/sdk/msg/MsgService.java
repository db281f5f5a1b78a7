/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which cannot run here: the real SDK needs
 * its native libraries, its own service process and NetEase's servers. See LocalNimServer.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * Messages of the logged-in account; obtained through NIMClient.getService(MsgService.class).
 */
public interface MsgService {
    /**
     * setChattingAccount value for "the user is in no conversation".
     */
    String MSG_CHATTING_ACCOUNT_NONE = "";

    /**
     * Sends a message made by MessageBuilder to its session; fails with LocalNimServer.CODE_UNLOGIN
     * when no account is logged in.
     */
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /**
     * The conversation with account, oldest first: the limit messages before the offset newest
     * ones (offset 0 ends with the newest message).
     */
    InvocationFuture<List<IMMessage>> queryMessageList(String account, SessionTypeEnum sessionType, long offset, long limit);

    /**
     * Sum of the unread counts of all sessions of the logged-in account; 0 when logged out.
     */
    int getTotalUnreadCount();

    /**
     * Marks the session with account as read.
     */
    void clearUnreadCount(String account, SessionTypeEnum sessionType);

    /**
     * Marks every session as read and removes the status-bar notification.
     */
    void clearAllUnreadCount();

    /**
     * The conversation the user is looking at: its messages arrive read and without a notification.
     * MSG_CHATTING_ACCOUNT_NONE when the user leaves it. Entering a conversation marks it read.
     */
    void setChattingAccount(String account, SessionTypeEnum sessionType);
}
