/*
 * Stores a call record and, for two-party calls, reflects it in the message history. saveRecord
 * first looks up the record's row by channel id, then inserts a new row or replaces the existing
 * one. For one-to-one calls it then updates or creates the matching history message and publishes
 * observer events, unless recent-contact handling is suppressed.
 */
package com.netease.nimlib.avchat;

import android.database.Cursor;

import com.netease.nimlib.db.DatabaseManager2;
import com.netease.nimlib.transaction.remote.ObserverEvents;
import com.netease.nimlib.msg.IMMessageImpl;
import com.netease.nimlib.msg.MessageHelper;
import com.netease.nimlib.message.RecentContactCache;
import com.netease.nimlib.message.RecentContactFactory;

import java.util.ArrayList;
import java.util.List;

public final class AVChatRecordSaver {

    public static void saveRecord(AVChatRecord avChatRecord, boolean ignoreRecentContact) {
        // id stays 0 when the channel id is not positive or no row matches, and that selects the
        // insert path.
        long id = 0L;
        long channelId = avChatRecord.channelId;
        if (channelId > 0) {
            String sql = "SELECT record_id FROM avchat where channel_id='"+ channelId +"'";
            DatabaseManager2 manager = DatabaseManager2.getInstance();
            Cursor cursor = manager.getMsgDb().rawQuery(sql);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    id = cursor.getLong(0);
                }

                cursor.close();
            }
        }

        if (id == 0L) {
            // insert's return value becomes the record's id, so the same object can later be saved
            // through the replace path.
            avChatRecord.recordId = DatabaseManager2.getInstance().getMsgDb().insert("avchat", AVChatDao.toContentValues(avChatRecord));
        } else {
            avChatRecord.recordId = id;
            DatabaseManager2.getInstance().getMsgDb().replace("avchat", AVChatDao.toContentValues(avChatRecord));
        }


        // Only records with exactly two accounts touch message history. Group calls or a null
        // account list stop after the avchat row is written.
        boolean oneToOneCall = avChatRecord.accounts != null && avChatRecord.accounts.size() == 2;
        if (oneToOneCall) {
            if (!ignoreRecentContact) {
                // The history message for a call is keyed by a uuid equal to the channel id in
                // decimal.
                String sql = "SELECT messageid,uuid,serverid,time,content,msgtype,sessiontype,fromid,id,direct,status,status2,attach FROM msghistory where uuid='"+ String.valueOf(avChatRecord.channelId) +"'";
                List result = RecentContactCache.queryMessages(sql);

                // Only exactly one match is reused. Zero or several matches both lead to a newly
                // created message.
                IMMessageImpl recentExist = result.size() == 1 ? (IMMessageImpl) result.get(0) : null;

                if (recentExist == null) {
                    recentExist = MessageHelper.createMessage(avChatRecord.toMessageData(), true, true);
                    ArrayList<IMMessageImpl> msgs = new ArrayList<IMMessageImpl>(1);
                    msgs.add(recentExist);

                    ObserverEvents.publishReceiveMessages(msgs);
                } else {
                    // The content is cleared and the record set as the attachment, so the stored
                    // message reflects the record's latest state.
                    recentExist.setContent(null);
                    recentExist.setAttachment(avChatRecord);
                    RecentContactCache.updateMessage(recentExist);

                    ObserverEvents.publishMsgStatus(recentExist);
                }

                // The recent-contact notification is built from whichever message was reused or
                // created, with 0 as the second argument.
                ObserverEvents.publishRecentContact(RecentContactFactory.buildRecentContact(recentExist, 0));
            } else {
                // When recent-contact handling is suppressed, the message is saved without
                // publishing any observer events.
                MessageHelper.saveMessage(avChatRecord.toMessageData());
            }
        }
    }
}
