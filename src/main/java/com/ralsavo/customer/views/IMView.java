/*
 * A FrameLayout subclass whose three constructors each call initView. Setup placed there runs
 * however the view is created, whether in code or from XML, with or without a style attribute.
 */
package com.ralsavo.customer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class IMView extends FrameLayout {

    public static final String TAG = "IMView";

    private BadgeView badgeView;

    public IMView(Context context) {
        super(context);
        initView();
    }

    public IMView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public IMView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
    }
}
