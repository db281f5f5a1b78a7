package com.dorrivio.common.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * The id of this device sent in the zjtoken: its ANDROID_ID, or "" when the system has none.
 */
public class DeviceIdUtils {
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
