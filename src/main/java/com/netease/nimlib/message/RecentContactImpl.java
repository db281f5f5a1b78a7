package com.netease.nimlib.message;

import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * 最近会话的实现
 */
public final class RecentContactImpl implements RecentContact {

    /**
     * Fields are filled directly by RecentContactFactory. content and attachment are derived from
     * the newest message when it is built.
     */
    public String contactId; // 与谁聊天 会话id
    public SessionTypeEnum sessionType; // 会话类型
    public int unreadCount; // 未读消息数量

    String fromAccount; // 最新的一条消息 谁给发过来的
    String recentMessageId; // 最新的消息对应的 uuid
    long time;
    int msgTypeCode;
    String content; // 最近一条消息的内容，或 [发送提示]
    String attachmentJson; // 将MsgAttachment参数 组装成json
    private MsgStatusEnum msgStatus;
    private long tag;
    private MsgAttachment attachment;

    /**
     * The attachment is parsed using the current msgTypeCode, so that code must be set first. An
     * empty JSON leaves any earlier parsed attachment in place.
     */
    public final void setAttachmentJson(String attachmentJson) {
        // 保存 json
        this.attachmentJson = attachmentJson;
        if (!TextUtils.isEmpty(attachmentJson)) {
            // 根据消息的类型解析附件
            attachment = AttachmentCache.getInstance().parserRegistry.parse2(msgTypeCode, attachmentJson);
        }
    }

    /**
     * 附加对象
     *
     * @return 解析出的附件，未能解析时为 null
     */
    @Override
    public final MsgAttachment getAttachment() {
        // Null when the JSON was empty, the type has no parser, or parsing failed.
        return attachment;
    }

    /**
     * get 最新的一条记录 联系人id
     *
     * @return 联系人id
     */
    @Override
    public final String getContactId() {
        return contactId;
    }

    /**
     * 最近一条消息的内容，或 [发送提示]
     *
     * @return message content
     */
    @Override
    public final String getContent() {
        return content;
    }

    /**
     * get 最新消息 发送者帐号
     *
     * @return 发送者帐号
     */
    @Override
    public final String getFromAccount() {
        return fromAccount;
    }

    /**
     * @return Enum - {@link MsgStatusEnum}
     */
    @Override
    public final MsgStatusEnum getMsgStatus() {
        return msgStatus;
    }

    /**
     * @return Enum - {@link MsgTypeEnum}
     */
    @Override
    public final MsgTypeEnum getMsgType() {
        // Derived from msgTypeCode on each call; unknown codes give undef.
        return RecentContactFactory.msgTypeOf(msgTypeCode);
    }

    /**
     * @return The most recent UUID
     */
    @Override
    public final String getRecentMessageId() {
        return recentMessageId;
    }

    /**
     * @return Enum - {@link SessionTypeEnum}
     */
    @Override
    public final SessionTypeEnum getSessionType() {
        return sessionType;
    }

    /**
     * @return tag
     * @see #setTag(long)
     */
    @Override
    public final long getTag() {
        // Zero unless set, or carried over from the cached contact by buildRecentContact.
        return tag;
    }

    /**
     * @return 最近一条消息的时间
     */
    @Override
    public final long getTime() {
        return time;
    }

    /**
     * @return 未读消息数量
     */
    @Override
    public final int getUnreadCount() {
        return unreadCount;
    }

    /**
     * Set the status
     */
    @Override
    public final void setMsgStatus(MsgStatusEnum status) {
        // 设置消息的当前状态
        msgStatus = status;
    }

    /**
     * @see #getTag()
     */
    @Override
    public final void setTag(long value) {
        // 设置 tag值
        tag = value;
    }
}
