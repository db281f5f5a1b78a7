/*
 * Shows a failed-payment screen with two buttons: one opens OrderDetailActivity in type 3 mode
 * with this screen's "order_code" extra so the order is fetched by code, and the other just closes
 * this screen.
 */
package com.ralsavo.customer.abandoned.ddbox;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.utils.SafeOnClickListener;

public class PayFailActivity extends BaseActivity {

    private static final String TAG = "PayFailActivity";

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_ddbox_payfail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById(R.id.btnGoToOrder).setOnClickListener(new SafeOnClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                Intent intent = new Intent(PayFailActivity.this, OrderDetailActivity.class);
                intent.putExtra(OrderDetailActivity.ORDER_INFO_TYPE, 3);
                // The code is copied under "order_code", the key that OrderDetailActivity's type 3
                // branch reads; finish() then removes this screen from the back stack.
                intent.putExtra("order_code", getIntent().getStringExtra("order_code"));
                startActivity(intent);
                finish();
            }
        });

        findViewById(R.id.btnPayAgain).setOnClickListener(new SafeOnClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });

    }
}
