/*
 * shouldRetry returns true only on API 15 or later when the exception is a
 * TransactionTooLargeException, and it first sleeps 20 ms; an interruption during the sleep is
 * printed and not rethrown.
 */
package com.netease.nimlib.ipc;

import android.os.Build;
import android.os.TransactionTooLargeException;

/**
 * Transaction工具类
 */

public final class TransactionUtils {

    public static boolean shouldRetry(Exception e) {
        boolean retry = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            if (e instanceof TransactionTooLargeException) {
                retry = true;

                try {
                    Thread.sleep(20L);
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
            }
        }

        return retry;
    }
}
