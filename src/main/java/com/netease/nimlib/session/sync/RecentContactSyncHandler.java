/*
 * Builds messages from a batch of message attributes, saves them and groups them by session key.
 * One recent contact is built per session, and registered clients are notified through
 * RemoteAgent. A response of type 4 is treated as a sync result: contacts come from
 * MessageFactory.createRecentContact with the session's stored time, and follow-up SyncRequests
 * are sent for the same items. For other types, each group is sorted and the contact is built from
 * its last element.
 */
package com.netease.nimlib.session.sync;

import com.netease.nimlib.link.session.SendPriority;
import com.netease.nimlib.link.session.SessionCore;
import com.netease.nimlib.core.handler.BaseHandler;
import com.netease.nimlib.core.protocol.pack.Attribute;
import com.netease.nimlib.core.protocol.request.sync.SyncRequest;
import com.netease.nimlib.core.protocol.response.BaseAttribute;
import com.netease.nimlib.core.protocol.response.sync.TeamAttrBase;
import com.netease.nimlib.transaction.remote.RemoteAgent;
import com.netease.nimlib.msg.MessageFactory;
import com.netease.nimlib.message.RecentContactCache;
import com.netease.nimlib.message.RecentContactFactory;
import com.netease.nimlib.message.RecentContactImpl;
import com.netease.nimlib.message.IMMessage2;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class RecentContactSyncHandler extends BaseHandler {

    /**
     * Splits items by field 0. Kind 0 adds its field-12 time to a list. Kind 1 keeps, for each
     * session id in field 1, the largest field-12 time; for example, two kind-1 items for one
     * session with times 5 and 9 leave only 9. Items of any other kind are ignored.
     */
    private static void sendSyncRequests(List<Attribute> items) {
        List<Long> uIds = new ArrayList<>(items.size());
        // session-time
        Map<String, Long> t = new HashMap<>();
        long lastTime;

        for (Attribute item : items) {
            lastTime = item.getLong(12);
            switch (item.getInt(0)) {
                case 0:
                    uIds.add(lastTime);
                    break;
                case 1:
                    String sessionId = item.getString(1);
                    Long ct = t.get(sessionId);
                    if (ct == null || ct < lastTime) {
                        t.put(sessionId, lastTime);
                    }
                    break;
            }
        }

        // Each non-empty group sends one request: type 7, subtype 2 for the kind-0 times
        // (duplicates kept), and type 8, subtype 3 for the per-session maxima.
        if (!uIds.isEmpty()) {
            SyncRequest request = new SyncRequest();
            request.type = 7;
            request.subType = 2;
            request.ids = uIds;
            SessionCore.getInstance().send(request, SendPriority.DEFAULT);
        }

        if (!t.isEmpty()) {
            List<Long> tids = new ArrayList<>(t.values());
            SyncRequest request = new SyncRequest();
            request.type = 8;
            request.subType = 3;
            request.ids = tids;
            SessionCore.getInstance().send(request, SendPriority.DEFAULT);
        }
    }

    @Override
    public void handle(BaseAttribute baseAttribute) {
        if (baseAttribute.isSuccess()) {

            TeamAttrBase base = (TeamAttrBase) baseAttribute;
            // Only a response of type 4 takes the sync path below.
            boolean sync = (baseAttribute.getType() == 4);


            Iterator<Attribute> iterator = base.items.iterator();
            Map<String, ArrayList<IMMessage2>> map = new HashMap<>();
            Map<String, String> timeTable = new HashMap<>();
            List<IMMessage2> messageList = new ArrayList<>();
            IMMessage2 message;
            String sessionId;
            ArrayList<IMMessage2> list;
            Attribute item;

            while (iterator.hasNext()) {
                item = iterator.next();
                // Field 13 is set on the shared item itself, so the change is also present when
                // the same items reach sendSyncRequests.
                item.putInt(13, 1);
                message = MessageFactory.createMessage(item, false, true);
                if (null == message) {
                    continue;
                }
                // 归组
                sessionId = MessageFactory.sessionKey(item);
                list = map.get(sessionId);
                if (null == list) {
                    list = new ArrayList<>();
                    map.put(sessionId, list);
                }
                list.add(message);
                // Later items overwrite earlier ones, so timeTable holds the field-6 string of the
                // last item seen for each session.
                timeTable.put(sessionId, item.getString(6));
                messageList.add(message);
            }

            // 批量入库
            RecentContactCache.save(messageList);

            // 构造最近联系人
            List<RecentContactImpl> recentList = new ArrayList<>();
            for (String k : map.keySet()) {
                list = map.get(k);
                RecentContactImpl rc;
                if (sync) {
                    // 同步走此分支
                    rc = MessageFactory.createRecentContact(list, timeTable.get(k));
                } else {
                    // Every group holds at least one message, so reading the element at size minus
                    // one cannot go out of range.
                    MessageFactory.sortMessages(list);
                    rc = RecentContactFactory.buildRecentContact(list.get(list.size() -  1), 0);
                }
                // Sessions whose contact could not be built are left out of the notification.
                if (null != rc) {
                    recentList.add(rc);
                }
            }
            // 通知上层注册的clients
            RemoteAgent.notifyClients(MsgServiceObserve.class.getSimpleName() + "/observeRecentContact", recentList);

            // 发起同步请求
            if (sync) {
                // The follow-up requests read the raw base.items, so items whose message failed to
                // build are still included.
                sendSyncRequests(base.items);
            }
        }
    }

}
