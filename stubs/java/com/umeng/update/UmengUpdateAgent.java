// Stand-in for the Umeng update SDK (not served by any registry): the update service can't be
// reached, so every check answers "no update" (status 1) to the update listener, on the main
// thread, and no update dialog is ever shown.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    private static final int STATUS_NO_UPDATE = 1;

    private static UmengUpdateListener updateListener;
    private static UmengDialogButtonListener dialogListener;

    private UmengUpdateAgent() {
    }

    /** Back to the defaults: no listeners. */
    public static void setDefault() {
        updateListener = null;
        dialogListener = null;
    }

    /** No update is ever found, so the wifi restriction changes nothing. */
    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    /** No update is ever found, so there is never a dialog to pop up. */
    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void setDialogListener(UmengDialogButtonListener listener) {
        dialogListener = listener;
    }

    public static void update(Context context) {
        check();
    }

    public static void forceUpdate(Context context) {
        check();
    }

    /** Only ever called for status 0, which this stand-in never reports. */
    public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
    }

    private static void check() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UmengUpdateListener listener = updateListener;
                if (listener != null) {
                    listener.onUpdateReturned(STATUS_NO_UPDATE, null);
                }
            }
        });
    }
}
