/*
 * Receives upload events for one message's file attachment and moves the message forward. On
 * success it records the URL, marks the message as sending, refreshes the recent contact, and
 * hands off to MessageSender.sendMessage with the original resend flag and callback. Cancel and
 * error both mark the message as failed.
 */
package com.netease.nimlib.message;

import com.netease.nimlib.ipc.Transaction;
import com.netease.nimlib.transaction.remote.ObserverEvents;
import com.netease.nimlib.net.transfer.upload.UploadCallbackBase;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

/**
 * 上传结果回调部分
 */
final class UploadCallback implements UploadCallbackBase<Transaction> {
    final boolean resend;
    final IMMessage2 message;
    final FileAttachment attachment;
    final Transaction callback;

    UploadCallback(IMMessage2 message, FileAttachment attachment, boolean resend, Transaction callback) {
        this.message = message;
        this.attachment = attachment;
        this.resend = resend;
        this.callback = callback;
    }

    /**
     * Status is published before the cache entry is removed. The error code passed to onError is
     * not used.
     */
    private void markFailed() {
        message.setStatus(MsgStatusEnum.fail);
        message.setAttachStatus(AttachStatusEnum.fail);
        ObserverEvents.publishMsgStatus(message);

        // 上传失败后，从缓存中移除该消息
        AttachmentCache.getInstance().remove(message.getUuid());
    }

    @Override
    public final void onCancel() {
        markFailed();
    }

    @Override
    public final void onError(int code) {
        markFailed();
    }

    @Override
    public final void onProgress(long uploaded, long total) {
        // 附件上传进度，以消息自带的uuid标识
        ObserverEvents.publishAttachmentProgress(message.getUuid(), uploaded, total);
    }

    @Override
    public final void onSuccess(String url) {
        // The URL and statuses are set on the message before sendMessage reads its attachment JSON
        // and builds the request.
        attachment.setUrl(url);
        message.setAttachment(attachment);
        message.setAttachStatus(AttachStatusEnum.transferred);
        message.setStatus(MsgStatusEnum.sending);
        RecentContactCache.update(message);
        MessageSender.sendMessage(message, resend, callback);
    }
}
