/*
 * Screen with no behaviour of its own beyond handing BaseActivity the activity_ddbox_applying
 * layout.
 */
package com.ralsavo.customer.abandoned.ddbox;

import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;

public class HadActivity extends BaseActivity{

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_ddbox_applying;
    }
}
