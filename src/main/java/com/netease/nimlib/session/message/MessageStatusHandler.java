/*
 * Answers a message status query by rebuilding each returned attribute set into a message. It
 * fills in send and attachment status from RecentContactCache when the request asked for it, sorts
 * the list and calls back with it. Messages the cache does not know are saved only after the
 * callback, so the caller gets results before the write.
 */
package com.netease.nimlib.session.message;

import com.netease.nimlib.core.handler.BaseHandler;
import com.netease.nimlib.core.protocol.pack.Attribute;
import com.netease.nimlib.core.protocol.response.BaseAttribute;
import com.netease.nimlib.core.protocol.request.message.MessageStatusRequest;
import com.netease.nimlib.message.RecentContactCache;
import com.netease.nimlib.message.IMMessage2;
import com.netease.nimlib.msg.MessageFactory;
import com.netease.nimlib.proto.team.TeamMemberListAttr;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息状态查询请求的响应处理
 */

public final class MessageStatusHandler extends BaseHandler {

    @Override
    public void handle(BaseAttribute baseAttribute) {
        if (baseAttribute.isSuccess()){
            // The originating request is looked up from this response; its needStatus flag decides
            // whether local status is applied.
            MessageStatusRequest request = (MessageStatusRequest) findRequest(baseAttribute);
            List<Attribute> reads = ((TeamMemberListAttr) baseAttribute).items;
            ArrayList<IMMessage2> messages = new ArrayList<>(reads.size());
            ArrayList<IMMessage2> messagesToBeSave = new ArrayList<>();
            for (Attribute a : reads) {
                IMMessage2 m = MessageFactory.createMessage(a, false, false);
                // Items that MessageFactory cannot turn into a message are skipped, so the
                // callback list can be shorter than reads.
                if (m == null) {
                    continue;
                }
                messages.add(m);

                if (request.needStatus) {
                    // A cached time of 0 marks a message as unknown locally. Such a message keeps
                    // the status it was built with and is queued for saving instead of being given
                    // the cached status.
                    if (RecentContactCache.getTime(m.getUuid()) == 0L) {
                        // 查询的消息在本地还没有缓存，于是这里需要存入数据库
                        messagesToBeSave.add(m);
                        continue;
                    }
                    m.setStatus(MsgStatusEnum.statusOfValue(RecentContactCache.getStatus(m.getUuid(), false)));
                    //这里如果是多媒体消息，则顺带根据消息的uuid查询对应的多媒体消息文件状态
                    if (m.getAttachment() instanceof FileAttachment) {
                        m.setAttachStatus(AttachStatusEnum.statusOfValue(RecentContactCache.getStatus(m.getUuid(), true)));
                    }
                }
            }

            // 排序
            MessageFactory.sortMessages(messages);

            // 先回调通知消息状态返回
            callback(baseAttribute, messages);

            // 按需存入数据库
            if (messagesToBeSave.size() > 0) {
                RecentContactCache.save(messagesToBeSave);
            }
        }
    }
}
