/*
 * Keeps one device identifier in app-private shared preferences: getDeviceId returns the stored
 * value, or, when it is missing or empty, generates a random UUID, commits it and returns that, so
 * later calls repeat it.
 */
package com.netease.nimlib.link;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.netease.nimlib.NimCore;

import java.util.UUID;

public final class DeviceStore {
    public static String getDeviceId() {
        String deviceId = getString("k_s_did");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            putString("k_s_did", deviceId);
        }
        return deviceId;
    }

    private static SharedPreferences getPrefs() {
        // The file name includes the SDK app key, so each app key has its own identifier.
        return NimCore.getContext().getSharedPreferences("NIMSDK_Config_" + NimCore.getSdkSetting().appKey, 0);
    }

    public static String getString(String str) {
        return getPrefs().getString(str, null);
    }

    public static void putString(String str, String str2) {
        SharedPreferences.Editor edit = getPrefs().edit();
        edit.putString(str, str2);
        edit.commit();
    }
}
