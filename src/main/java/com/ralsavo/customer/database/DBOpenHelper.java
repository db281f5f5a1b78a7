/*
 * Opens the database under the given name and version with the default cursor factory. On first
 * creation it makes the address table, using the column names in ContentData.Address.
 */
package com.ralsavo.customer.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralsavo.customer.database.ContentData.Address;

/**
 * Creates the address table of the app's database.
 */
public class DBOpenHelper extends SQLiteOpenHelper {

    public DBOpenHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this only when the database does not exist yet, so later changes
        // to these columns reach only new installs.
        db.execSQL("CREATE TABLE " + Address.TABLE_NAME + " ("
                + Address._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + Address.NAME + " TEXT, "
                + Address.RECEIVER_PHONE + " TEXT, "
                + Address.COMM_ID + " INTEGER, "
                + Address.COMM_NAME + " TEXT, "
                + Address.ADDRESS_DETAIL + " TEXT, "
                + Address.SAVE_DATE + " INTEGER, "
                + Address.USER_PHONE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
