package com.ralsavo.customer.feature.coupon;

import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;

/**
 * Shows the coupon rules, opened from the coupon screens' menu.
 */
public class ActivityCouponRule extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_coupon_rule;
    }
}
