/*
 * Constants naming the SQLite database file, its schema version and the content provider
 * authority, plus the address table's name, content URI and column names. Address also inherits
 * the _ID column constant from BaseColumns.
 */
package com.ralsavo.customer.database;

import android.provider.BaseColumns;

public class ContentData {
    public static final String DATABASE_NAME = "zaijia.db";
    public static final String ADDRESS_TABLE = "address";
    public static final int DATABASE_VERSION = 1;
    public static final String AUTHORITY = "com.ralsavo.customer.database.contentprovider";

    public static final class Address implements BaseColumns {
        public static final String TABLE_NAME = "address";
        public static final String CONTENT_URI = "content://"+AUTHORITY+"/"+TABLE_NAME;
        public static final String NAME = "name";
        public static final String RECEIVER_PHONE = "phone";
        public static final String COMM_ID = "community_id";
        public static final String ADDRESS_DETAIL = "address_detail";
        public static final String SAVE_DATE = "save_date";
        public static final String USER_PHONE = "user_phone";
        public static final String COMM_NAME = "comm_name";
    }
}
