/*
 * Shows the fixed layout that ApplyActivity opens after a request succeeds.
 */
package com.ralsavo.customer.ddbox;

import com.ralsavo.customer.BaseActivity;
import com.ralsavo.customer.R;

public class ApplyingActivity extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_ddbox_applying;
    }
}
