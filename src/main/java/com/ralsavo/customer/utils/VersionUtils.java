/*
 * Reads this app's version name and version code from the package manager and compares the
 * installed code with offered update info.
 */
package com.ralsavo.customer.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ralsavo.customer.R;
import com.dorrivio.common.utils.AppUpdateInfo;

public class VersionUtils {

    /**
     * @Description 获取当前程序的版本名
     */
    public static String getVersionName(Context context) {
        String msg;
        //包管理器
        PackageManager pm = context.getPackageManager();
        //包信息
        try{
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            msg = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the package lookup fails, the name falls back to the version_unknown string
            // resource.
            msg = context.getString(R.string.version_unknown);
        }
        return msg;
    }

    /**
     * @Description 获取当前程序的版本号
     */
    public static int getVersionCode(Context context) {
        int vrs = 0;
        //包管理器
        PackageManager pm = context.getPackageManager();
        //包信息
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            vrs = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The code stays 0 on failure, so isLatestVersion then returns true only when the
            // offered code is 0 or less.
            e.printStackTrace();
        }
        return vrs;
    }


    public static boolean isLatestVersion(Context context, AppUpdateInfo
            latestVersion){
        // An equal code counts as latest: installed 12 against offered 12 returns true.
        return getVersionCode(context) >= latestVersion.getVersionCode();
    }

    /**
     * Each check compares two fixed literals, so isReleaseVersion always returns true and the
     * other two always return false.
     */
    public static boolean isReleaseVersion() {
        return "release".equals("release");
    }

    public static boolean isPreVersion() {
        return "release".equals("pre");
    }

    public static boolean isDebugVersion() {
        return "release".equals("debug");
    }
}
