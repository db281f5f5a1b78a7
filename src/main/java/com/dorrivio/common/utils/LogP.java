package com.dorrivio.common.utils;

import android.util.Log;

import com.dorrivio.common.CommonLib;

/**
 * android.util.Log, switched on and off by the enablelog flag given to CommonLib.init. Before
 * CommonLib.init has run nothing is logged.
 */
public class LogP {

    private static boolean isEnabled() {
        try {
            return CommonLib.isLogEnable();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public static void v(String tag, String msg) {
        if (isEnabled()) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (isEnabled()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (isEnabled()) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (isEnabled()) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    /**
     * Uses the simple name of the class as the tag.
     */
    public static void e(Class<?> cls, String msg) {
        e(cls.getSimpleName(), msg);
    }
}
