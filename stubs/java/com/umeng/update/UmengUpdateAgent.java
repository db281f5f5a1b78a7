// Stand-in for the Umeng update SDK (not served by any registry): the update service. The latest
// published version is set for a run in the system properties "umeng.update.version_code",
// "umeng.update.version_name" and "umeng.update.log"; without a version code nothing is published.
// update() and forceUpdate() compare that code with the installed app's (package manager) and
// report to the update listener on the main thread: 0 with an UpdateResponse when it is newer,
// 1 when it is not, 2 when only wifi is allowed and the device is not on wifi. With auto popup on
// (the default), a newer version also shows a plain dialog with the version and its log, whose
// buttons report to the dialog listener: 5 for 立即更新, 6 for 以后再说. Nothing is downloaded.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    public static final String PROPERTY_VERSION_CODE = "umeng.update.version_code";
    public static final String PROPERTY_VERSION_NAME = "umeng.update.version_name";
    public static final String PROPERTY_LOG = "umeng.update.log";

    private static final int STATUS_UPDATE = 0;
    private static final int STATUS_NO_UPDATE = 1;
    private static final int STATUS_NO_WIFI = 2;
    private static final int BUTTON_UPDATE = 5;
    private static final int BUTTON_LATER = 6;

    private static UmengUpdateListener updateListener;
    private static UmengDialogButtonListener dialogListener;
    private static boolean updateOnlyWifi;
    private static boolean updateAutoPopup = true;

    private UmengUpdateAgent() {
    }

    /** Back to the defaults: no listeners, any network, auto popup on. */
    public static void setDefault() {
        updateListener = null;
        dialogListener = null;
        updateOnlyWifi = false;
        updateAutoPopup = true;
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
        updateAutoPopup = autoPopup;
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void setDialogListener(UmengDialogButtonListener listener) {
        dialogListener = listener;
    }

    public static void update(Context context) {
        check(context);
    }

    public static void forceUpdate(Context context) {
        check(context);
    }

    public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
        if (updateInfo == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + updateInfo.version)
                .setMessage(updateInfo.updateLog)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reportButton(BUTTON_UPDATE);
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reportButton(BUTTON_LATER);
                    }
                })
                .show();
    }

    private static void reportButton(int status) {
        UmengDialogButtonListener listener = dialogListener;
        if (listener != null) {
            listener.onClick(status);
        }
    }

    private static void check(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UpdateResponse published = null;
                int status;
                if (updateOnlyWifi && !onWifi(context)) {
                    status = STATUS_NO_WIFI;
                } else {
                    published = newerVersion(context);
                    status = published != null ? STATUS_UPDATE : STATUS_NO_UPDATE;
                }
                UmengUpdateListener listener = updateListener;
                if (listener != null) {
                    listener.onUpdateReturned(status, published);
                }
                if (status == STATUS_UPDATE && updateAutoPopup) {
                    showUpdateDialog(context, published);
                }
            }
        });
    }

    private static boolean onWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The published version when its code is above the installed app's, else null. */
    private static UpdateResponse newerVersion(Context context) {
        String code = System.getProperty(PROPERTY_VERSION_CODE);
        if (code == null) {
            return null;
        }
        try {
            int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            if (Integer.parseInt(code.trim()) <= installed) {
                return null;
            }
        } catch (NumberFormatException | PackageManager.NameNotFoundException e) {
            return null;
        }
        UpdateResponse response = new UpdateResponse();
        response.version = System.getProperty(PROPERTY_VERSION_NAME, code.trim());
        response.updateLog = System.getProperty(PROPERTY_LOG, "");
        return response;
    }
}
