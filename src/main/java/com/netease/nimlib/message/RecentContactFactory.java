/*
 * Builds RecentContactImpl entries for the conversation list and writes each one to
 * RecentContactCache. buildRecentContact derives the entry from the latest message, carrying over
 * the tag and unread count from any cached entry for the same session. createEmptyRecentContact
 * stores a blank entry. sessionKey and msgTypeOf are pure helpers that compose cache keys and
 * decode stored type codes.
 */
package com.netease.nimlib.message;

import android.text.TextUtils;

import com.netease.nimlib.link.RoamingStore;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * create RecentContactImpl instance
 */

public final class RecentContactFactory {

    public static RecentContactImpl buildRecentContact(IMMessage2 message, int newUnreadNum) {
        // 发送成功的消息，记录其时间
        if (message.getStatus() == MsgStatusEnum.success) {
            // The roaming time is saved for any successful message, even one that is rejected just
            // below for an empty session id.
            RoamingStore.saveRoamingMsgTime(message.getTime());
        }

        // 会话 id 为空时返回 null
        String sessionId = message.getSessionId();
        if (TextUtils.isEmpty(sessionId)) {
            return null;
        }

        RecentContactImpl rc = new RecentContactImpl();

        // build RC
        rc.contactId = message.getSessionId();
        rc.fromAccount = message.getFromAccount();
        rc.recentMessageId = message.getUuid();
        StringBuilder beauty = new StringBuilder();
        String messageTip = message.getMsgType().getSendMessageTip();
        // A type with a send tip is shown as that tip in brackets, so tip X gives "[X]". Otherwise
        // the raw content is used, and a null content becomes the text "null" through
        // StringBuilder.
        if (messageTip.length() > 0) {
            beauty.append("[").append(messageTip).append("]");
        } else {
            beauty.append("").append(message.getContent());
        }
        rc.content = beauty.toString();
        rc.sessionType = message.getSessionType();
        rc.time = message.getTime();
        rc.setMsgStatus(message.getStatus());
        // msgTypeCode must be set before setAttachmentJson, which uses it to pick the parser. In
        // the reverse order the attachment would be parsed as type 0.
        rc.msgTypeCode = message.msgTypeCode;
        rc.setAttachmentJson(message.getAttachmentJson(false));

        RecentContactImpl cachedRecentContact = RecentContactCache.get(sessionId, message.getSessionType());
        // With a cached entry, an incoming message adds to the old count (cached 3 plus
        // newUnreadNum 1 gives 4), while an outgoing one leaves unreadCount at its default of 0.
        // Without a cached entry, newUnreadNum is used whatever the direction.
        if (cachedRecentContact != null) {
            boolean incoming = message.getDirect() == MsgDirectionEnum.In;
            if (incoming) {
                rc.unreadCount = cachedRecentContact.getUnreadCount() + newUnreadNum;
            }
            // The tag exists only on the cached entry, so it is copied over to survive the
            // replacement.
            rc.setTag(cachedRecentContact.getTag());
        } else {
            rc.unreadCount = newUnreadNum;
        }
        // 保存最近会话
        RecentContactCache.save(rc);
        return rc;
    }

    public static RecentContactImpl createEmptyRecentContact(String contact, SessionTypeEnum sessionType) {
        RecentContactImpl rc = new RecentContactImpl();

        // build RC
        rc.contactId = contact;
        rc.recentMessageId = "";
        rc.content = "";
        rc.sessionType = sessionType;
        rc.time = 0;
        rc.setMsgStatus(MsgStatusEnum.success);
        // An empty string leaves attachment null, because setAttachmentJson skips parsing empty
        // input.
        rc.setAttachmentJson("");
        rc.unreadCount = 0;

        // 保存最近会话
        RecentContactCache.save(rc);

        return rc;
    }

    /**
     * Joins type and id with an underscore, so type 1 and id "abc" give "1_abc".
     */
    public static String sessionKey(String sessionId, int sessionType) {
        return sessionType + "_" + sessionId;
    }

    /**
     * Only codes 0 to 7 and 100 map to a known type. Any other code, including a negative one,
     * returns undef.
     */
    public static MsgTypeEnum msgTypeOf(int msgType) {
        MsgTypeEnum msgTypeEnum;
        switch (msgType) {
            case 0: {
                msgTypeEnum = MsgTypeEnum.text;
                break;
            }
            case 1: {
                msgTypeEnum = MsgTypeEnum.image;
                break;
            }
            case 2: {
                msgTypeEnum = MsgTypeEnum.audio;
                break;
            }
            case 3: {
                msgTypeEnum = MsgTypeEnum.video;
                break;
            }
            case 4: {
                msgTypeEnum = MsgTypeEnum.location;
                break;
            }
            case 5: {
                msgTypeEnum = MsgTypeEnum.notification;
                break;
            }
            case 6: {
                msgTypeEnum = MsgTypeEnum.file;
                break;
            }
            case 7: {
                msgTypeEnum = MsgTypeEnum.avchat;
                break;
            }
            case 100: {
                msgTypeEnum = MsgTypeEnum.custom;
                break;
            }
            default: {
                msgTypeEnum = MsgTypeEnum.undef;
            }
        }
        return msgTypeEnum;
    }
}
