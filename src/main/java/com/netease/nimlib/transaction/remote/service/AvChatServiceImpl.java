/*
 * Serves remote audio and video call operations. Each method builds a session request, attaches
 * the current transaction from RemoteCallContext and sends it through SessionCore. accept, reject
 * and hangUp also update the stored call record for the channel. Every method except call returns
 * null, while call returns a CallFuture tied to its request.
 */
package com.netease.nimlib.transaction.remote.service;

import com.netease.nimlib.avchat.AVChatDao;
import com.netease.nimlib.avchat.AVChatDataImpl;
import com.netease.nimlib.avchat.AVChatRecord;
import com.netease.nimlib.avchat.AVChatRecordSaver;
import com.netease.nimlib.avchat.AVChatService;
import com.netease.nimlib.avchat.KeepCallingResult;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.constant.ControlCommand;
import com.netease.nimlib.link.session.SessionCore;
import com.netease.nimlib.session.protocol.request.SessionRequest;
import com.netease.nimlib.session.protocol.request.avchat.AcceptRequest;
import com.netease.nimlib.session.protocol.request.avchat.CallRequest;
import com.netease.nimlib.session.protocol.request.avchat.ControlRequest;
import com.netease.nimlib.session.protocol.request.avchat.HangUpRequest;
import com.netease.nimlib.session.protocol.request.avchat.KeepCallingRequest;
import com.netease.nimlib.transaction.remote.RemoteCallContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 音视频通话服务的远程实现<br/>
 */
public class AvChatServiceImpl extends RemoteCallContext implements AVChatService {

    @Override
    public InvocationFuture<Void> accept(final AVChatDataImpl chatData) {
        if (chatData != null) {
            // The chat type value is narrowed to a byte for the request. The boolean true marks
            // this as accepting, whereas reject sends false. A null chatData does nothing.
            SessionRequest request = new AcceptRequest(
                    chatData.getAccount(),
                    (byte) chatData.getChatType().getValue(),
                    chatData.getChatId(),
                    true
            );
            request.transaction = get();
            SessionCore.getInstance().send(request);

            // Looks up the call record by channel id and saves it as successful. Records not found
            // are skipped.
            AVChatRecord record = AVChatDao.queryRecordByChannel(chatData.getChatId());
            if (record != null) {
                record.state = AVChatRecordState.Success;
                AVChatRecordSaver.saveRecord(record, false);
            }
        }

        return null;
    }

    @Override
    public InvocationFuture<Void> reject(final AVChatDataImpl chatData) {
        if (chatData != null) {
            // Sends the same request type as accept but with false, so the invite is declined. The
            // stored record is then marked Rejected.
            SessionRequest request = new AcceptRequest(
                    chatData.getAccount(),
                    (byte) chatData.getChatType().getValue(),
                    chatData.getChatId(),
                    false
            );
            request.transaction = get();
            SessionCore.getInstance().send(request);

            AVChatRecord record = AVChatDao.queryRecordByChannel(chatData.getChatId());
            if (record != null) {
                record.state = AVChatRecordState.Rejected;
                AVChatRecordSaver.saveRecord(record, false);
            }
        }

        return null;
    }

    @Override
    public AbortableFuture<AVChatDataImpl> call(final String account, AVChatType callType) {
        // The request takes a list of accounts, so the single callee is wrapped in a one-element
        // list.
        List<String> sessionAccounts = new ArrayList<>(1);
        sessionAccounts.add(account);

        CallRequest call = new CallRequest(sessionAccounts, (byte) callType.getValue());
        call.transaction = get();
        SessionCore.getInstance().send(call);
        // The returned future keeps the request, so aborting the future sets the request's aborted
        // flag.
        return new CallFuture(this, call);
    }

    @Override
    public InvocationFuture<Void> hangUp(long channelId) {
        SessionRequest fin = new HangUpRequest(channelId);
        fin.transaction = get();
        SessionCore.getInstance().send(fin);

        AVChatRecord record = AVChatDao.queryRecordByChannel(channelId);
        if (record != null && record.getState() == AVChatRecordState.Success) {
            long end = System.currentTimeMillis();
            // Elapsed milliseconds are cast to int, divided into whole seconds and clamped at
            // zero. For example, 65,400 ms becomes 65 seconds. Only records in the Success state
            // get a duration.
            record.duration = Math.max((int) (end - record.startTime) / 1000, 0);
            AVChatRecordSaver.saveRecord(record, false);
        }

        return null;
    }

    @Override
    public InvocationFuture<Void> sendControlCommand(long channelId, ControlCommand cmd) {
        SessionRequest control = new ControlRequest(channelId, (byte) cmd.getValue());
        control.transaction = get();
        SessionCore.getInstance().send(control);
        return null;
    }

    @Override
    public InvocationFuture<KeepCallingResult> sendKeepCallingNotifyToIOS(AVChatDataImpl chatData) {
        // Uses the chat data's ackList as the recipients along with the chat type and channel id.
        // chatData is not null-checked here.
        SessionRequest keepCalling = new KeepCallingRequest(chatData.ackList,
                (byte) chatData.getChatType().getValue(),
                chatData.getChatId()
        );
        keepCalling.transaction = get();
        SessionCore.getInstance().send(keepCalling);
        return null;
    }

}
