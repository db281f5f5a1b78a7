package com.dorrivio.common.utils;

/**
 * The latest published version of the app, compared with the installed versionCode.
 */
public class AppUpdateInfo {
    private int versionCode;

    public int getVersionCode() {
        return versionCode;
    }
}
