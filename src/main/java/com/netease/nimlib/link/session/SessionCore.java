/*
 * A process-wide singleton that starts and stops the link session and sends and receives packets.
 * startup wires AuthManager to the Connector and a new LinkClient, then auto-logins from saved
 * credentials. send numbers each packet, tracks it when it has a timeout, and passes it to the
 * Connector only when the login status allows. dispatchResponse queues incoming responses on the
 * executor, by priority when the registry lists one. shutdown tears down uploads, caches, the
 * link, the database and the credentials, then starts up again.
 */
package com.netease.nimlib.link.session;

import android.content.Context;
import android.util.Pair;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.SdkSetting;
import com.netease.nimlib.message.AttachmentCache;
import com.netease.nimlib.concurrent.TaskExecutor;
import com.netease.nimlib.db.DatabaseManager2;
import com.netease.nimlib.link.net.Connector;
import com.netease.nimlib.link.net.response.Response;
import com.netease.nimlib.link.protocol.Header;
import com.netease.nimlib.link.protocol.codec.BufferReader;
import com.netease.nimlib.link.protocol.packet.Packet;
import com.netease.nimlib.link.registry.ResponseRegistry;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.notification.MessageNotificationManager;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.storage.upload.file.FileUploadManager;
import com.netease.nimlib.storage.upload.file.engine.UploadEngine;
import com.netease.nimlib.storage.upload.task.UploadTask;
import com.netease.nimlib.storage.upload.task.UploadTaskRegistry;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class SessionCore {
    private static SessionCore instance = new SessionCore();
    public AuthManager authManager;
    private Connector connector;
    public Context context;
    private ResponseDispatcher dispatcher;
    TaskExecutor executor;
    /**
     * The lifecycle is 1 idle, 2 starting, 3 started and 4 shutting down, and each step moves by
     * compareAndSet.
     */
    private AtomicInteger state = new AtomicInteger(1);
    private AtomicInteger sequence = new AtomicInteger(2);
    public RequestTracker requestTracker = new RequestTracker();

    private SessionCore() {
        this.authManager = new AuthManager();
        this.connector = new Connector(new ConnectionListener(this));
        this.executor = new TaskExecutor("Response", new TaskExecutor.PoolConfig(1, 1, false), false);
        this.dispatcher = new ResponseDispatcher(this.executor, this.requestTracker);
    }

    public static SessionCore getInstance() {
        return instance;
    }

    public final void startup(Context context) {
        // Only a caller starting from state 1 runs startup; calls made while starting, started or
        // shutting down do nothing.
        if (this.state.compareAndSet(1, 2)) {
            NimLog.info("core", "startup");
            this.context = context;
            this.executor.start();
            this.requestTracker.state.compareAndSet(0, 1);
            AuthManager authManager = this.authManager;
            Connector connector = this.connector;
            authManager.context = context;
            authManager.readAppInfo(context);
            authManager.connector = connector;
            authManager.linkClient = new LinkClient(authManager);
            // Auto-login passes no transaction, so no caller waits on its result.
            if (AuthManager.hasLoginInfo()) {
                authManager.login(null, NimCore.getSdkSetting().loginInfo, true);
            }
            // The state moves to 3 only after the wiring above, and shutdown requires state 3
            // before it will run.
            this.state.compareAndSet(2, 3);
        }
    }

    final void dispatchResponse(Response response) {
        ResponseDispatcher dispatcher = this.dispatcher;
        Header header = response.header;
        BufferReader bufferReader = response.reader;
        ResponseRegistry responseRegistry = ResponseRegistry.getInstance();
        if (!responseRegistry.isRegistered(header)) {
            NimLog.debug("core", String.format("Response not registered, SID: 0x%x CID: %d", Byte.valueOf(header.sid), Byte.valueOf(header.cid)));
        }
        Integer priority;
        // A null header or priority table gives no priority; the table is keyed by the (sid, cid)
        // pair.
        if (header != null && responseRegistry.priorities != null) {
            priority = responseRegistry.priorities.get(new Pair<>(header.sid, header.cid));
        } else {
            priority = null;
        }
        ResponseTask responseTask = new ResponseTask(dispatcher, header, bufferReader, priority);
        // Responses with no priority use plain execute; the others are wrapped as a PriorityTask
        // with their registered number.
        if (priority == null) {
            dispatcher.executor.execute(responseTask);
        } else {
            dispatcher.executor.executePriority(new TaskExecutor.PriorityTask(responseTask, priority.intValue()));
        }
    }

    public final boolean send(Packet packet) {
        return send(packet, SendPriority.NORMAL);
    }

    public final boolean send(Packet packet, SendPriority sendPriority) {
        return send(new PriorityRequest(packet, sendPriority));
    }

    public final boolean send(Request request) {
        boolean accepted = true;
        Packet packet = request.getPacket();
        Header header = packet.getHeader();
        // The counter starts at 2 and is cut to 16 bits, so numbers wrap while 0 and 1 are
        // skipped. When the cut gives 0, the counter (already one past) is raised by 2 and its cut
        // gives 3; from 1 it gives 4.
        short seq = (short) this.sequence.getAndAdd(1);
        if (seq == 0 || seq == 1) {
            seq = (short) this.sequence.addAndGet(2);
        }
        header.sequence = seq;
        // LOGINED allows every packet; while LOGINING, only sid 2 packets go out.
        boolean canSend = SdkSetting.getStatus() == StatusCode.LOGINED || (packet.getHeader().sid == 2 && SdkSetting.getStatus() == StatusCode.LOGINING);
        if (request.getTimeoutSeconds() > 0) {
            // Requests with a timeout are tracked and count as accepted even while offline
            RequestTracker requestTracker = this.requestTracker;
            if (requestTracker.isActive() && request.getPacket() != null) {
                RequestTracker.Entry entry = requestTracker.new Entry(request);
                synchronized (requestTracker.pending) {
                    requestTracker.pending.put(entry.getKey(), entry);
                    requestTracker.handler.postDelayed(entry, entry.request.getTimeoutSeconds() * 1000);
                }
            }
        } else {
            // Without a timeout, a packet that cannot be sent now is rejected rather than held.
            accepted = canSend;
        }
        if (canSend) {
            this.connector.send(packet);
        }
        // Rejection fails the request with 415, the same code a pending login gets when the link
        // drops.
        if (!accepted && request != null) {
            request.fail((short) 415);
        }
        return accepted;
    }

    public final void shutdown() {
        if (this.state.compareAndSet(3, 4)) {
            NimLog.info("core", "shutdown");
            AttachmentCache attachmentCache = AttachmentCache.getInstance();
            UploadTaskRegistry uploadTaskRegistry = UploadTaskRegistry.getInstance();
            synchronized (uploadTaskRegistry.lock) {
                // The keys are copied to an array so entries can be removed while looping; each
                // task is flagged canceled and its transfer stopped.
                for (Object key : uploadTaskRegistry.tasks.keySet().toArray()) {
                    List<UploadTask> list = uploadTaskRegistry.tasks.get(key);
                    if (list != null) {
                        for (UploadTask uploadTask : list) {
                            uploadTask.canceled = true;
                            if (uploadTask.transfer != null) {
                                uploadTask.transfer.cancel();
                            }
                        }
                    }
                    uploadTaskRegistry.remove((String) key);
                }
            }
            FileUploadManager fileUploadManager = FileUploadManager.Holder.getInstance();
            synchronized (fileUploadManager.pendingQueue) {
                fileUploadManager.pendingQueue.clear();
            }
            fileUploadManager.running.set(false);
            if (UploadEngine.instance != null) {
                UploadEngine.instance.release();
                UploadEngine.instance = null;
            }
            MessageNotificationManager.refreshNotification();
            attachmentCache.cache.clear();
            attachmentCache.pending.clear();
            this.connector.reset();
            AuthManager authManager = this.authManager;
            if (authManager.linkClient != null) {
                authManager.linkClient.disconnect();
                authManager.linkClient = null;
            }
            authManager.cancelTimeout();
            DatabaseManager2.getInstance().close();
            // Clearing loginInfo means the restart below does not auto-login.
            NimCore.getSdkSetting().loginInfo = null;
            authManager.context = null;
            authManager.connector = null;
            this.executor.shutdown();
            RequestTracker requestTracker = this.requestTracker;
            // The pending map is cleared only when this call is the one that moves the tracker
            // from 1 to 0.
            if (requestTracker.state.compareAndSet(1, 0)) {
                requestTracker.pending.clear();
            }
            this.state.compareAndSet(4, 1);
        }
        // This runs whether or not the teardown above happened. After a full shutdown, the state
        // is back at 1 and startup rebuilds the session with the same context; otherwise,
        // startup's own state check decides.
        startup(this.context);
    }
}
