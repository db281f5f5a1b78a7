/*
 * Shows a static confirmation screen; it only supplies its layout id to BaseActivity and wires up
 * no views or listeners.
 */
package com.ralsavo.customer.abandoned.ddbox;

import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;

/**
 * 添加商品成功Activity
 */
public class AddSuccessActivity extends BaseActivity {
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_ddbox_addsuccess;
    }
}
