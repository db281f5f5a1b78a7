/*
 * Reads screen sizes from the display metrics of the context it is given, and uses the application
 * context from Utils to open the dialer and to write the clipboard. It asks the given context's
 * package manager whether WeChat is installed. Every pixel getter and the dp conversion go through
 * getDisplayMetrics, so they follow the resources' current configuration. dialTel and
 * copyToClipboard need Utils.initialize to have run first, or getApplicationContext throws
 * IllegalStateException.
 */
package com.dorrivio.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen sizes, dialing, clipboard and installed-app checks.
 */
public class SystemUtils {

    private static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidthPX(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    /**
     * Returns the same value as getScreenWidthPX.
     */
    public static int getScreenWidthPixel(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeightPixel(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /**
     * Screen width in dp, the unit getPixelsFromDP takes.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = getDisplayMetrics(context);
        // Divides pixels by density and cuts toward zero: 1080 px at density 3.0 gives 360 dp, and
        // 1081 px also gives 360.
        return (int) (metrics.widthPixels / metrics.density);
    }

    public static int getPixelsFromDP(Context context, int dp) {
        // The int cast rounds down: 10 dp at density 2.75 gives 27.5, so the result is 27 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics(context));
    }

    /**
     * Opens the dialer with the number filled in; throws when no dialer is there.
     */
    public static void dialTel(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // The application context starts the dialer, not an activity, and Android refuses a start
        // from a non-activity context without this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApplicationContext().startActivity(intent);
    }

    public static void copyToClipboard(String content) {
        ClipboardManager clipboard = (ClipboardManager) Utils.getApplicationContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever the clipboard held; "text" is only the clip's label, not its content.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", content));
    }

    /**
     * Whether WeChat is installed.
     */
    public static boolean isWeixinAvilible(Context context) {
        try {
            // Flag 0 asks for no extra package detail, because only whether the lookup throws
            // matters.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
