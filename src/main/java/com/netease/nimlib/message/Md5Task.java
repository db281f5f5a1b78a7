/*
 * Computes the MD5 of a file attachment's local path on the AsyncTask background thread, then in
 * onPostExecute stores it on the attachment and starts the upload. Both steps cast the attachment,
 * so it must be a FileAttachment.
 */
package com.netease.nimlib.message;

import android.os.AsyncTask;

import com.netease.nimlib.ipc.Transaction;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.util.MD5Util;

/**
 * 根据附加对象的文件路径计算 md5，然后上传附件
 */
public final class Md5Task extends AsyncTask {
    final boolean resend;
    final IMMessage2 message;
    final Transaction callback;

    public Md5Task(IMMessage2 message, boolean resend, Transaction callback) {
        this.message = message;
        this.resend = resend;
        this.callback = callback;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        // 根据附加对象的文件路径生成 md5
        FileAttachment fileAttachment = (FileAttachment) message.getAttachment();
        return MD5Util.getFileMD5(fileAttachment.getPath());
    }

    @Override
    protected final void onPostExecute(Object result) {
        ((FileAttachment) message.getAttachment()).setMd5((String) result);
        MessageSender.uploadAttachment(message, resend, callback);
    }
}
