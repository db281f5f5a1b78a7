/*
 * Holds one audio/video call's data behind the AVChatData interface. The interface getters read
 * public fields that callers assign directly. One constructor stamps timeTag with the current
 * wall-clock time, the other takes it from the caller. The peer uid and the account, join, reject
 * and ack lists, along with per-account times, have no getters here and are left null by both
 * constructors.
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

import java.util.List;
import java.util.Map;

public final class AVChatDataImpl implements AVChatData {
    public String account;
    @Override
    public final String getAccount() {
        return account;
    }

    public AVChatType chatType;
    @Override
    public final AVChatType getChatType() {
        return chatType;
    }

    public long chatId;
    @Override
    public final long getChatId() {
        return chatId;
    }

    public long timeTag;
    @Override
    public final long getTimeTag() {
        return timeTag;
    }

    public long peerUid;
    public List<String> accountList;
    public List<String> joinList;
    public List<String> rejectList;
    public List<String> ackList;
    public Map<String, Long> accountTimes;

    /**
     * Leaves every field at its default value, so callers must fill in the fields they need.
     */
    public AVChatDataImpl() {}

    public AVChatDataImpl(long chatId, String account, AVChatType callType) {
        this.chatId = chatId;
        this.account = account;
        this.chatType = callType;
        this.timeTag = System.currentTimeMillis();
    }

    public AVChatDataImpl(long chatId, String account, AVChatType callType, long timeTag) {
        this.chatId = chatId;
        this.account = account;
        this.chatType = callType;
        this.timeTag = timeTag;
    }

    /**
     * Only the scalar fields are printed. The lists and the accountTimes map are not included.
     */
    @Override
    public final String toString() {
        return "AVChatData{" +
                "account='" + account + '\'' +
                ", callType=" + chatType +
                ", channelId=" + chatId +
                ", timeTag=" + timeTag +
                ", peerUid=" + peerUid +
                '}';
    }
}
