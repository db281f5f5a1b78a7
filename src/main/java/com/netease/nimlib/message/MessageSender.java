/*
 * Sends messages to the server and uploads their file attachments. uploadAttachment starts an
 * upload whose UploadCallback calls sendMessage only on success, so a message with a file is sent
 * after its upload finishes, and a failed upload never reaches sendMessage. sendMessage packs
 * message fields into a PropertyMap under numeric keys and queues the resulting request on the
 * session core.
 */
package com.netease.nimlib.message;

import android.text.TextUtils;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.ipc.Transaction;
import com.netease.nimlib.link.DeviceStore;
import com.netease.nimlib.link.session.SendPriority;
import com.netease.nimlib.link.session.SessionCore;
import com.netease.nimlib.core.protocol.pack.PropertyMap;
import com.netease.nimlib.core.protocol.request.message.RequestTask;
import com.netease.nimlib.core.protocol.request.message.SendMessageRequest;
import com.netease.nimlib.core.protocol.request.message.SendTeamMessageRequest;
import com.netease.nimlib.net.transfer.upload.FileUploadManager;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 消息发送封装
 */

public final class MessageSender {

    /**
     * 组装并发送消息
     */
    public static void sendMessage(IMMessage2 message, boolean resend, final Transaction callback) {
        PropertyMap command = new PropertyMap();
        command.put(0, message.getSessionType().getValue());
        command.put(1, message.getSessionId());
        command.put(9, message.getContent());
        // 发送的消息类型
        command.put(8, message.getMsgType().getValue());
        // 发送消息自带的uuid
        command.put(11, message.getUuid());
        // The attachment key is left out entirely for null or empty JSON, rather than sent as an
        // empty value.
        String attachmentJson = message.getAttachmentJson(true);
        if (!TextUtils.isEmpty(attachmentJson)) {
            command.put(10, attachmentJson);
        }
        // 表示当前指令是重发
        if (resend) {
            command.put(13, 1);
        }
        // 会话 id 为自己的账号时，带上本机设备 id
        if (message.getSessionId().equals(NimCore.getAccount())) {
            command.put(5, DeviceStore.getDeviceId());
        }
        // 根据消息的配置设置标记
        if (message.options != null) {
            // 判断消息 是否需要保存历史记录
            if (!message.options.enableHistory) {
                command.put(100, 0);
            }
            // 判断消息是 是否需要漫游
            if (!message.options.enableRoaming) {
                command.put(101, 0);
            }
            // 判断消息是否要同步到自己的其他端
            if (!message.options.enableSelfSync) {
                command.put(102, 0);
            }
        }

        // Only P2P and Team sessions produce a request. For any other session type nothing is
        // sent, and this method never attaches or invokes the callback.
        SendMessageRequest cmd = null;
        // 构造 发送消息请求
        if (message.getSessionType() == SessionTypeEnum.P2P) {
            cmd = new SendMessageRequest();
        } else if (message.getSessionType() == SessionTypeEnum.Team) {
            cmd = new SendTeamMessageRequest();
        }

        // 向服务器发送 发送消息指令
        if (cmd != null) {
            cmd.callback = callback;
            cmd.properties = command;
            SessionCore.instance().send(new RequestTask(cmd, SendPriority.DEFAULT));
        }
    }

    /**
     * 上传附件
     */
    public static void uploadAttachment(final IMMessage2 message, final boolean resend, final Transaction callback) {
        final FileAttachment fileAttachment = (FileAttachment) message.getAttachment();
        String filePath = fileAttachment.getPath();

        // The callback goes both to the upload manager and to UploadCallback, which passes it on
        // to sendMessage after a successful upload.
        FileUploadManager.instance.get().upload(filePath, fileAttachment.getMd5(), callback, new UploadCallback(message, fileAttachment, resend, callback));
    }
}
