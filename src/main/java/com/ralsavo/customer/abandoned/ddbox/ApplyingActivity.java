/*
 * Shows a static screen that ApplyActivity opens after a request succeeds; it only supplies its
 * layout id.
 */
package com.ralsavo.customer.abandoned.ddbox;

import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;

public class ApplyingActivity extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_ddbox_applying;
    }
}
