/*
 * Converts call records to database rows and reads them back by channel id from the avchat table
 * in the message database. AVChatRecordSaver uses toContentValues for both insert and replace.
 */
package com.netease.nimlib.avchat;

import android.content.ContentValues;
import android.database.Cursor;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.db.DatabaseManager2;

public final class AVChatDao {
    static ContentValues toContentValues(AVChatRecord avChatRecord) {
        ContentValues contentValues = new ContentValues();
        // record_id is left out when it is zero or negative, so a new row is written without an
        // explicit id.
        if (avChatRecord.recordId > 0)
            contentValues.put("record_id", avChatRecord.recordId);
        contentValues.put("channel_id", avChatRecord.channelId);
        contentValues.put("status", avChatRecord.getState().getValue());
        // direction is 1 when the logged-in account equals the first entry of accounts and 0
        // otherwise. This requires accounts to be non-empty.
        boolean from_me = NimCore.getAccount().equals(avChatRecord.accounts.get(0));
        int direction = !from_me ? 0 : 1;
        contentValues.put("direction", direction);
        contentValues.put("record", avChatRecord.toJson(false));
        return contentValues;
    }

    /**
     * Returns the first matching row, rebuilt from its JSON column with recordId taken from column
     * 0. Returns null when there is no match or no cursor.
     */
    public static AVChatRecord queryRecordByChannel(long channelId) {
        String sql = "SELECT record_id, record FROM avchat where channel_id='"+ channelId +"'";
        DatabaseManager2 manager = DatabaseManager2.getInstance();
        Cursor cursor = null;
        AVChatRecord record = null;

        cursor = manager.getMsgDb().rawQuery(sql);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                record = AVChatRecord.fromJson(cursor.getString(1));
                record.recordId = cursor.getLong(0);
            }

            cursor.close();
        }

        return record;
    }
}
