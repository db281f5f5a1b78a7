/*
 * Runs Umeng app-update checks in two modes. checkUpdate reads the online "upgrade_mode"
 * parameter; if that parameter lists this app's version name with an "f" suffix, it forces an
 * update whose dialog buttons exit the app. Otherwise checkUpdate runs the normal update check,
 * and in both cases it returns whether an update was forced. manualCheckUpdate turns off the
 * automatic popup and reports the result through a listener that shows the dialog or a toast and
 * then removes itself.
 */
package com.ralsavo.customer.helper;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.ralsavo.customer.ZJApplication;
import com.ralsavo.customer.utils.VersionUtils;

public class UmengUpdateHelper {
    public static final String TAG = "UmengUpdateHelper";
    
    /**
     * 检查更新
     */
    public static boolean checkUpdate(){
        boolean forceUpdate = false;

        UmengUpdateAgent.setDefault();//设置启动时自动检测
        UmengUpdateAgent.setUpdateOnlyWifi(false);

        MobclickAgent.updateOnlineConfig(ZJApplication.getContext());   //上线配置，更新后数据方可生效

        String upgrade_mode = MobclickAgent.getConfigParams(ZJApplication.getContext(), "upgrade_mode");//获取“upgrade_mode”的配置参数，以f结尾的版本名表示需强制更新
        // The list is separated by semicolons, e.g. "1.2.0;1.3.1f" forces only version 1.3.1. When
        // the list is non-empty but lacks this version, the normal update check runs instead.
        if (upgrade_mode != null && !TextUtils.isEmpty(upgrade_mode)) {
            String[] upgradeArray = upgrade_mode.split(";");
            for(String str : upgradeArray){
                // The match is exact and case-sensitive, so an entry such as "1.3.1F" or " 1.3.1f"
                // does not force an update.
                String versionCode = VersionUtils.getVersionName(ZJApplication.getContext()) + "f";
                if(str.equals(versionCode)) {
                    forceUpdate = true;

                    // Both branches exit, so any button in the forced dialog closes the app;
                    // status 5 is treated like every other status.
                    UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {
                        @Override
                        public void onClick(int status) {
                            switch (status) {
                                case 5:
                                    ZJApplication.getInstance().exitApplication();
                                    break;
                                default:
                                    ZJApplication.getInstance().exitApplication();
                            }
                        }
                    });
                    Toast.makeText(ZJApplication.getContext(), "软件版本太旧，请更新软件后再使用! " +
                            "点击“立即更新”后程序会自动退出，后台会下载更新程序！", Toast.LENGTH_LONG).show();
                    // If the list repeats this version, the listener, toast and forced check run
                    // once for each matching entry.
                    UmengUpdateAgent.forceUpdate(ZJApplication.getInstance());
                }
            }
        }
        if (!forceUpdate) {
            // The normal check runs whenever this version is not forced by "upgrade_mode".
            UmengUpdateAgent.update(ZJApplication.getContext());
        }
        // A result of true tells the caller that a forced update has started and the app will exit
        // from the dialog.
        return forceUpdate;
    }

    /**
     * 手动检查更新
     */
    public static void manualCheckUpdate(final Context context) {
        UmengUpdateAgent.setDefault();//恢复默认状态
        // The automatic popup is off, so the listener below decides whether to show the dialog or
        // a toast.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        // setDefault above does not install this listener, so each manual check sets it again.
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int i, UpdateResponse updateResponse) {
                switch (i) {
                    case 0: // has update
                        UmengUpdateAgent.showUpdateDialog(context, updateResponse);
                        break;
                    case 1: // has no update
                        Toast.makeText(context, "已经是最新版本了", Toast.LENGTH_SHORT).show();
                        break;
                    case 2: // none wifi
                        Toast.makeText(context, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT).show();
                        break;
                    case 3: // time out
                        Toast.makeText(context, "超时", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        // An unknown status code is shown as it is in the toast.
                        Toast.makeText(context, "检测更新状态出错 : " + i, Toast.LENGTH_SHORT).show();
                }
                // Removing the listener after the first result stops later update checks from
                // showing these manual-check toasts.
                UmengUpdateAgent.setUpdateListener(null);//清空过期listener
            }
        });
        // forceUpdate starts the check at once, and its result arrives in the listener set above.
        UmengUpdateAgent.forceUpdate(context);
    }
}
