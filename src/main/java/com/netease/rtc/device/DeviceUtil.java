/*
 * Static helpers that count CPU cores, check the API level and tell whether the screen is in a
 * large size class.
 */
package com.netease.rtc.device;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.io.File;

public final class DeviceUtil {
    public static final int countCpuCores() {
        try {
            File dir = new File("/sys/devices/system/cpu/");
            // If the directory cannot be listed, listFiles returns null and the length access
            // throws, so the catch falls back to the JVM's processor count.
            File[] files = dir.listFiles(new CpuDirFilter());
            return files.length;
        } catch (Exception ex) {
            return Runtime.getRuntime().availableProcessors();
        }
    }
    
    public static boolean isSdkAtLeast(int api)
    {
        return Build.VERSION.SDK_INT >= api;
    }
    
    public static boolean isLargeScreen(Context context)
    {
        if (!isSdkAtLeast(4))
        {
            return false;
        }
        
        Configuration config = context.getResources().getConfiguration();
        try
        {
            // Reads screenLayout by reflection and keeps its low size bits; sizes 3 and 4 count as
            // large, and any other size or any reflection failure gives false.
            int screenLayout = ((Integer) Configuration.class.getDeclaredField("screenLayout").get(
                config)).intValue() & 0xF;
            return screenLayout == 3 || screenLayout == 4;
        }
        catch (Exception e)
        {
            return false;
        }
    }
    
}
