/*
 * Reads and writes saved delivery addresses through one content provider URI, and ties each row to
 * the current user's phone taken from ManagerAccount. The queries map the comm_name,
 * address_detail, name, phone and community_id columns onto ReceiverAddress. Updates and deletes
 * match rows on community_id together with that phone. The ReceiverAddress insert sets save_date
 * and user_phone itself, while the ContentValues insert stores only what the caller supplies. The
 * list query depends on both of those columns for filtering and for newest-first ordering.
 */
package com.ralsavo.customer.models.manager;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.ralsavo.customer.ZJApplication;
import com.dorrivio.common.models.ReceiverAddress;

import java.util.ArrayList;

/**
 * 收货地址管理类 <br>
 * 读取、保存收货地址信息
 */
public class ManagerAddress {

    /**
     * This is captured once when the class loads, so ZJApplication must already hold its context
     * by then.
     */
    public static Context mContext = ZJApplication.getContext();

    public static ArrayList<ReceiverAddress> queryAllAddress(){
        ArrayList<ReceiverAddress> myAddressList = new ArrayList<>();
        ContentResolver resolver = mContext.getContentResolver();
        // Without a saved phone no row can match, so an empty list is returned and no query is
        // made.
        String user_phone = ManagerAccount.getInstance().getUser().getPhone();
        if (user_phone == null)
            return myAddressList;

        String whereClause = "user_phone=?";
        String[] whereArgs = new String[] { user_phone };

        // Rows come back newest first, ordered by save_date.
        Cursor c = resolver.query(
                Uri.parse("content://com.ralsavo.customer.database.contentprovider/address"), null,
                whereClause,
                whereArgs,
                "save_date DESC");

        // The loop walks from the first row until it passes the last. On an empty cursor
        // moveToFirst fails and isAfterLast is already true, so the body never runs.
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            ReceiverAddress address  = new ReceiverAddress();
            address.setmCommunityName(c.getString(c.getColumnIndex("comm_name")));
            address.setmReceiverHome(c.getString(c.getColumnIndex("address_detail")));
            address.setmReceiverName(c.getString(c.getColumnIndex("name")));
            address.setmReceiverPhone(c.getString(c.getColumnIndex("phone")));
            address.setmCommunityId(c.getInt(c.getColumnIndex("community_id")));
            // Adding at the cursor position appends each row, because positions run 0, 1, 2 in
            // step with the list's size.
            myAddressList.add(c.getPosition(),address);
        }
        c.close();
        return myAddressList;
    }

    /**
     * Returns null when the phone is missing or no row matches, and if several rows share the
     * community only the first one is read.
     */
    @Nullable
    public static ReceiverAddress queryAddressByCommId(int comm_id){
        ReceiverAddress address = null;
        ContentResolver resolver = mContext.getContentResolver();

        String user_phone = ManagerAccount.getInstance().getUser().getPhone();
        if (user_phone == null)
            return null;
        String whereClause = "community_id=? and user_phone=?";
        String[] whereArgs = new String[] {
                String.valueOf(comm_id),
                user_phone };

        Cursor cursor = resolver.query(Uri.parse("content://com.ralsavo.customer.database.contentprovider/address"), null, whereClause, whereArgs, null);
        // The cursor is checked for null because a content provider query can return null.
        if (cursor != null && cursor.getCount() != 0){
            address = new ReceiverAddress();
            cursor.moveToFirst();
            address.setmCommunityName(cursor.getString(cursor.getColumnIndex("comm_name")));
            address.setmReceiverName(cursor.getString(cursor.getColumnIndex("name")));
            address.setmReceiverPhone(cursor.getString(cursor.getColumnIndex("phone")));
            address.setmReceiverHome(cursor.getString(cursor.getColumnIndex("address_detail")));
            // This comes from the argument and not from the column, since the row was matched on
            // it.
            address.setmCommunityId(comm_id);
        }
        if (cursor != null) {
            cursor.close();
        }

        return address;
    }

    /**
     * Returns the number of rows removed, which is 0 when nothing matches.
     */
    public static int deleteAddressByCommId(int comm_id){
        ContentResolver resolver = mContext.getContentResolver();

        String user_phone = ManagerAccount.getInstance().getUser().getPhone();
        String whereClause = "community_id=? and user_phone=?";
        String[] whereArgs = new String[] {
                String.valueOf(comm_id),
                user_phone };

        int result = resolver.delete(Uri.parse("content://com.ralsavo.customer.database.contentprovider/address"), whereClause, whereArgs);

        return result;
    }

    /**
     * Rows are matched by community_id and the current user's phone. community_id, save_date and
     * user_phone are left unchanged.
     */
    public static int updateAddress(ReceiverAddress address){
        ContentValues values = new ContentValues();
        ContentResolver resolver = mContext.getContentResolver();
        values.put("comm_name", address.getmCommunityName());
        values.put("phone", address.getmReceiverPhone());
        values.put("address_detail", address.getmReceiverHome());
        values.put("name", address.getmReceiverName());

        String user_phone = ManagerAccount.getInstance().getUser().getPhone();
        String whereClause = "community_id=? and user_phone=?";
        String[] whereArgs = {String.valueOf(address.getmCommunityId()), user_phone};
        int result = resolver.update(Uri.parse("content://com.ralsavo.customer.database.contentprovider/address"), values, whereClause, whereArgs);

        return result;
    }

    /**
     * The caller chooses the columns. It uses the same match as updateAddress.
     */
    public static int upateAddress(ContentValues values, int comm_id){
        ContentResolver resolver = mContext.getContentResolver();

        String user_phone = ManagerAccount.getInstance().getUser().getPhone();
        String whereClause = "community_id=? and user_phone=?";
        String[] whereArgs = {String.valueOf(comm_id), user_phone};
        int result = resolver.update(Uri.parse("content://com.ralsavo.customer.database.contentprovider/address"), values, whereClause, whereArgs);

        return result;
    }

    /**
     * The values are inserted as given, so rows saved this way carry save_date and user_phone only
     * if the caller adds them.
     */
    public static Uri insertAddress(ContentValues values){
        ContentResolver resolver = mContext.getContentResolver();

        Uri result = resolver.insert(Uri.parse("content://com.ralsavo.customer.database.contentprovider/address"), values);

        return result;
    }

    public static Uri insertAddress(ReceiverAddress address){
        ContentValues values = new ContentValues();
        ContentResolver resolver = mContext.getContentResolver();
        String user_phone = ManagerAccount.getInstance().getUser().getPhone();

        values.put("comm_name", address.getmCommunityName());
        values.put("phone", address.getmReceiverPhone());
        values.put("address_detail", address.getmReceiverHome());
        values.put("name", address.getmReceiverName());
        values.put("community_id", address.getmCommunityId());
        // The save time in milliseconds drives the newest-first order in queryAllAddress.
        values.put("save_date", System.currentTimeMillis());
        // This is stored so that the per-user queries, updates and deletes can find the row again.
        values.put("user_phone", user_phone);

        Uri result = resolver.insert(Uri.parse("content://com.ralsavo.customer.database.contentprovider/address"), values);

        return result;
    }

}
