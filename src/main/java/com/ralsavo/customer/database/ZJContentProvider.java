/*
 * Exposes the address table through a ContentProvider. A static UriMatcher sorts each incoming URI
 * into the whole-table case or the single-id case. Each query, insert, delete or update then runs
 * against the SQLite database from the DBOpenHelper built in onCreate. In the id case the numeric
 * last path segment becomes an equality filter, and any caller selection is ANDed after it in
 * parentheses. URIs that match neither pattern raise IllegalArgumentException.
 */
package com.ralsavo.customer.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ralsavo.customer.database.ContentData.Address;

import static com.ralsavo.customer.database.ContentData.AUTHORITY;

public class ZJContentProvider extends ContentProvider {
    private DBOpenHelper dbOpenHelper = null;
    public static final int ADDRESSES = 0;
    public static final int ADDRESS = 1;

    /**
     * The # wildcard matches only a numeric segment, so address/12 maps to ADDRESS while
     * address/abc matches nothing and is rejected.
     */
    public static final UriMatcher uriMatcher;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(AUTHORITY, Address.TABLE_NAME, ADDRESSES);
        uriMatcher.addURI(AUTHORITY, Address.TABLE_NAME + "/#", ADDRESS);
    }

    @Override
    public boolean onCreate() {
        // Only the helper is created here; SQLiteOpenHelper opens the database file lazily on the
        // first getWritableDatabase call made by a query or a write.
        dbOpenHelper = new DBOpenHelper(getContext(), ContentData.DATABASE_NAME,
                ContentData.DATABASE_VERSION);
        return true;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] strings, String sel, String[] selArgs, String orderBy) {
        Cursor cursor;
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            case ADDRESSES:
                cursor = db.query(Address.TABLE_NAME,strings,sel,selArgs,null,null,orderBy);
                break;
            case ADDRESS:
                long commId = ContentUris.parseId(uri);
                String where = "comm_id=" + commId;
                where += !TextUtils.isEmpty(sel) ? " and (" + sel + ")" : "";
                cursor = db.query(Address.TABLE_NAME, strings, where, selArgs, null, null, orderBy);
                break;
            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri);
        }
        return cursor;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        long rowID = 0;
        Uri insertUri;
        switch (uriMatcher.match(uri)) {
            case ADDRESSES:
                rowID = db.insert(Address.TABLE_NAME, null, values);
                // SQLiteDatabase.insert returns -1 when the row cannot be inserted, so the
                // returned URI then ends in /-1 instead of reporting an error.
                insertUri = ContentUris.withAppendedId(uri, rowID);
                break;
            case ADDRESS:
                rowID = db.insert(Address.TABLE_NAME, null, values);
                // The new row id is appended to the incoming URI as given, so inserting through
                // address/3 with new row id 5 returns address/3/5.
                insertUri = ContentUris.withAppendedId(uri, rowID);
                break;
            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri);
        }
        return insertUri;
    }

    @Override
    public int delete(@NonNull Uri uri, String s, String[] strings) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        int affectRow = 0;
        switch (uriMatcher.match(uri)) {
            case ADDRESSES:
                // A null selection here deletes every row of the table. The returned count is the
                // number of rows removed.
                affectRow = db.delete(Address.TABLE_NAME, s, strings);
                break;
            case ADDRESS:
                long id = ContentUris.parseId(uri);
                String where = "comm_id=" + id;
                where += !TextUtils.isEmpty(s) ? " and (" + s + ")" : "";
                affectRow = db.delete(Address.TABLE_NAME, where, strings);
                break;
            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri);
        }
        // The database stays open after each delete. Every call shares the instance cached by
        // dbOpenHelper.getWritableDatabase.
        return affectRow;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues contentValues, String s, String[] strings) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        int affectRow = 0;
        switch (uriMatcher.match(uri)) {
            case ADDRESSES:
                affectRow = db.update(Address.TABLE_NAME, contentValues, s, strings);
                break;
            case ADDRESS:
                long id = ContentUris.parseId(uri);
                // The filter column comes from Address.COMM_ID, so an id of 4 yields
                // community_id=4, followed by and (selection) when a selection is given.
                String where = Address.COMM_ID + "=" + id;
                where += !TextUtils.isEmpty(s) ? " and (" + s + ")" : "";
                affectRow = db.update(Address.TABLE_NAME, contentValues, where, strings);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return affectRow;
    }
}
