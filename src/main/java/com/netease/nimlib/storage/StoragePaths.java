/*
 * Builds a path from StorageManager for a file name and type, and makes sure its parent folder
 * exists so the caller can write there.
 */
package com.netease.nimlib.storage;

import android.text.TextUtils;

import java.io.File;

public final class StoragePaths {
    public static String createFilePath(String fileName, StorageType fileType) {
        String path = StorageManager.getInstance().getFilePath(fileName, fileType, false);
        // An empty result from getFilePath is turned into null for the caller.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File targetFile = new File(path);
        File targetFolder = targetFile.getParentFile();
        if (targetFolder != null && !targetFolder.exists()) {
            targetFolder.mkdirs();
        }

        return path;
    }


}
