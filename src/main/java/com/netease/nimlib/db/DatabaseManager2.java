/*
 * Holds one process-wide pair of databases, a UserDatabase and a MsgDatabase, both placed under
 * the storage root directory joined with cacheRootPath. open() creates each one only when it is
 * missing or no longer open, and returns true only when both end up open. close() closes and
 * clears both, after which getMsgDb() throws IllegalStateException until open() runs again.
 */
package com.netease.nimlib.db;

import android.content.Context;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.SdkSetting;

public final class DatabaseManager2 {
    private static DatabaseManager2 instance = new DatabaseManager2();

    public UserDatabase userDb;

    private MsgDatabase msgDb;

    public static DatabaseManager2 getInstance() {
        return instance;
    }

    public final synchronized boolean open(Context context, String cacheRootPath) {
        String path = NimCore.getStorage().rootDir + "/" + cacheRootPath;
        if (userDb == null || !userDb.isOpen()) {
            String account = NimCore.getOptions().databaseEncryptKey;
            boolean isNeedEncrypt = SdkSetting.shouldEncryptDatabase();
            userDb = new UserDatabase(context, path, isNeedEncrypt);
        }

        if (msgDb == null || !msgDb.isOpen()) {
            String account = NimCore.getOptions().databaseEncryptKey;
            boolean isNeedEncrypt = SdkSetting.shouldEncryptDatabase();
            msgDb = new MsgDatabase(context, path, isNeedEncrypt);
        }
        return userDb != null && userDb.isOpen() && msgDb != null && msgDb.isOpen();
    }

    public final void close() {

        if (userDb != null) {
            userDb.close();
            userDb = null;
        }

        if (msgDb != null) {
            msgDb.close();
            msgDb = null;
        }
    }

    public final MsgDatabase getMsgDb() {
        if (msgDb == null) {
            throw new IllegalStateException("MsgDatabase is not opened. Please login first!");
        }
        return msgDb;
    }

}
