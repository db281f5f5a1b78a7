/*
 * Runs a subclass's onSafeClick only when the stored context is an Activity that can still
 * respond. A BaseActivity must be neither paused nor finishing, and any other Activity must not be
 * finishing. A null or non-Activity context drops the click.
 */
package com.ralsavo.customer.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ralsavo.customer.base.BaseActivity;

/**
 * 只有在Context是未暂停、未关闭的Activity时才响应点击，
 * 防止Activity关闭后仍调用点击回调。
 */
public abstract class SafeOnClickListener implements View.OnClickListener {

    private Context mContext = null;

    public SafeOnClickListener(Context context) {
        mContext = context;
    }

    @Override
    public void onClick(View v) {
        if (mContext == null) {
            return;
        }
        if (mContext instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) mContext;
            if (activity.isActivityPaused() || activity.isFinishing()) {
                return;
            }
        } else if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (activity.isFinishing()) {
                return;
            }
        } else {
            // A non-Activity context, such as the application, never reaches onSafeClick.
            return;
        }
        onSafeClick(v);
    }

    /**
     * implements this method instead of onClick
     *
     * @param v
     */
    public abstract void onSafeClick(View v);
}
