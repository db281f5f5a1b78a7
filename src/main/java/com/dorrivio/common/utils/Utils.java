package com.dorrivio.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorrivio.common.network.jsonrequest.JsonRequest;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Application-wide helpers; initialize(Context) must run first (CommonLib does it).
 */
public class Utils {

    private static Context mAppContext = null;

    public static void initialize(Context context) {
        mAppContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        if (mAppContext == null)
            throw new IllegalStateException("You must call Utils.initialize before usage!");
        return mAppContext;
    }

    public static String getAndroidID() {
        return DeviceIdUtils.getDeviceId(getApplicationContext());
    }

    /**
     * versionName of the installed app, "" when it cannot be read.
     */
    public static String getVersionName() {
        Context context = getApplicationContext();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * True when the text is neither null nor empty.
     */
    public static boolean isStringValid(String str) {
        return str != null && str.length() > 0;
    }

    /**
     * UTF-8 URL encoding of a query or form value.
     */
    public static String URLEncode(String s) {
        return HttpUtil.URLEncode(s);
    }

    /**
     * Milliseconds of an HTTP Date header such as "Sun, 06 Nov 1994 08:49:37 GMT", or null when
     * it is missing or cannot be parsed.
     */
    public static Long getTimeStampFromGMT(String gmt) {
        if (gmt == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(gmt).getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Rounds a money amount to two decimals, halves up: 12.345 gives 12.35.
     */
    public static double roundDouble(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * "mm:ss" of a number of seconds: 90 gives "01:30".
     */
    public static String getMinuSecTimeFromSecs(int secs) {
        return String.format(Locale.US, "%02d:%02d", secs / 60, secs % 60);
    }

    public static Bitmap getBitmap(int resId) {
        return BitmapFactory.decodeResource(getApplicationContext().getResources(), resId);
    }

    /**
     * The zjtoken of the default request config (deviceId`token`userId), as web pages get it.
     */
    public static String getJsonRequestZJToken() {
        return JsonRequest.getJsonRequestConfigDefault().getZJToken();
    }
}
