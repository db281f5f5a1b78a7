package com.ralsavo.customer.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ralsavo.customer.R;
import com.ralsavo.customer.views.ViewUtils;

/**
 * Older helper set kept for the screens that still call it; the toast, dialog and size helpers
 * are those of ViewUtils.
 */
public class Utils {

    public static Context getApplicationContext() {
        return ContextUtils.getApplicationContext();
    }

    public static void showToast(String msg) {
        ViewUtils.showToast(msg);
    }

    public static void showToast(int resId) {
        ViewUtils.showToast(resId);
    }

    public static void showMsgDialog(Context context, String msg) {
        ViewUtils.showMsgDialog(context, msg);
    }

    public static Dialog showLoadingDialog(Context context) {
        return ViewUtils.showLoadingDialog(context);
    }

    public static Dialog showLoadingDialog(Context context, String msg) {
        return ViewUtils.showLoadingDialog(context, msg);
    }

    public static void cancelLoadingDialog(Dialog dialog) {
        ViewUtils.cancelLoadingDialog(dialog);
    }

    public static void setViewSize(View view, int width, int height) {
        ViewUtils.setViewSize(view, width, height);
    }

    /** Screen width in dp (e.g. 360 on a 1080 px wide xxhdpi screen). */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int) (dm.widthPixels / dm.density);
    }

    public static int getPixelsFromDP(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Loads an avatar url into a round image view, with the default avatar meanwhile. */
    public static void setRoundedImageView(Context context, RoundedImageView imageView, String url) {
        ViewUtils.loadUrlImageToRoundedImageView(context, imageView, url, R.drawable.my_avatar);
    }
}
