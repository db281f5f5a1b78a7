/*
 * Stores long timestamps in shared preferences scoped to both the app key and the current account,
 * so a different account reads a different file; tmember times per id and a roaming-message time
 * that only grows are built on readLong and writeLong.
 */
package com.netease.nimlib.link;

import android.content.SharedPreferences;

import com.netease.nimlib.NimCore;

public final class RoamingStore {
    private static SharedPreferences getPrefs() {
        return NimCore.getContext().getSharedPreferences("NIMSDK_Config_" + NimCore.getSdkSetting().appKey + "_" + NimCore.getAccountId(), 0);
    }

    public static long getTmemberTime(String str) {
        return readLong("k_tmember_tt_" + str);
    }

    public static void setTmemberTime(String str, long j) {
        writeLong("k_tmember_tt_" + str, j);
    }

    public static void saveRoamingMsgTime(long j) {
        // Only a larger value is saved: with 100 stored, 90 is ignored and 120 replaces it; a
        // missing key reads as 0.
        if (j > readLong("k_roaming_msg")) {
            writeLong("k_roaming_msg", j);
        }
    }

    public static long readLong(String str) {
        return getPrefs().getLong(str, 0L);
    }

    public static void writeLong(String str, long j) {
        SharedPreferences.Editor edit = getPrefs().edit();
        edit.putLong(str, j);
        edit.commit();
    }
}
