/*
 * Wraps Umeng's update agent. checkUpdate forces an update when the online parameter upgrade_mode
 * lists the running version and otherwise runs a normal check; manualCheckUpdate runs a check on
 * demand and reports the outcome with its own dialog or toasts. Both start from setDefault()
 * because the agent's settings are static and would otherwise carry over between the two.
 */
package com.ralsavo.customer.common;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.ralsavo.common.utils.VersionUtils;
import com.ralsavo.customer.ZJApplication;

public class UmengUpdateHelper {

    public static final String TAG = "UmengUpdateHelper";

    public static boolean checkUpdate() {
        boolean hasForceUpdate = false;
        UmengUpdateAgent.setDefault();
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        MobclickAgent.updateOnlineConfig(ZJApplication.getContext());
        String upgradeMode = MobclickAgent.getConfigParams(ZJApplication.getContext(), "upgrade_mode");
        // upgrade_mode is a ';'-separated list whose entries are version names with an "f" suffix;
        // for version 1.2.0 and a value "1.1.0f;1.2.0f", only the second entry matches and forces
        // the update.
        if (upgradeMode != null && !TextUtils.isEmpty(upgradeMode)) {
            String oldVersions[] = upgradeMode.split(";");
            for (String str : oldVersions) {
                String versionName = VersionUtils.getVersionName(ZJApplication.getContext());
                if (str.equals(versionName + "f")) {
                    hasForceUpdate = true;
                    // Both branches of the dialog listener exit the app, so whichever button is
                    // pressed the app ends.
                    UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {

                        @Override
                        public void onClick(int status) {
                            switch (status) {
                                case 5:
                                    // to exit app
                                    ZJApplication.getInstance().exitApplication();
                                    break;
                                default:
                                    ZJApplication.getInstance().exitApplication();
                                    break;
                            }
                        }
                    });
                    Toast.makeText(ZJApplication.getContext(),
                            "软件版本太旧，请更新软件后再使用!" + " 点击“立即更新”后程序会自动退出，后台会下载更新程序！",
                            Toast.LENGTH_LONG).show();
                    UmengUpdateAgent.forceUpdate(ZJApplication.getInstance());
                }
            }
        }
        // The normal check runs only when no entry matched, and the returned flag tells the caller
        // a forced update was started.
        if (!hasForceUpdate) {
            UmengUpdateAgent.update(ZJApplication.getContext());
        }
        return hasForceUpdate;
    }

    public static void manualCheckUpdate(final Context context) {
        UmengUpdateAgent.setDefault();
        // Auto popup is off so the listener below decides what to show: status 0 opens the update
        // dialog with the returned info, 1 to 3 only show a toast, and any other status does
        // nothing.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                switch (updateStatus) {
                    case 0:
                        UmengUpdateAgent.showUpdateDialog(context, updateInfo);
                        break;
                    case 1:
                        Toast.makeText(context, "已经是最新版本了", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(context, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(context, "超时", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

        });
        UmengUpdateAgent.forceUpdate(context);
    }
}
