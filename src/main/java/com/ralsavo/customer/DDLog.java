package com.ralsavo.customer;

import android.util.Log;

/**
 * App logger: forwards each line to android.util.Log under the given tag.
 */
public class DDLog {

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
