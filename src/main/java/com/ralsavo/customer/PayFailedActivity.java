/*
 * Shown after a payment fails; it lets the user either view the order or retry the payment.
 * onCreate reads the order code and amount from the intent. Both buttons forward these values to
 * the next screen and then finish this one, so pressing back does not return here. The menu's
 * finish item only closes the screen.
 */
package com.ralsavo.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralsavo.customer.wxapi.WXPayEntryActivity;

public class PayFailedActivity extends BaseActivity {

    private String mCurrentOrderCode;
    private double mCurrentOrderPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mCurrentOrderCode = getIntent().getStringExtra("order_code");
        // Defaults to 0 when the "order_realpay" extra is missing, and is passed on unchanged to
        // the payment screen.
        mCurrentOrderPrice = getIntent().getDoubleExtra("order_realpay", 0d);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_pay_failed;
    }

    @OnClick(R.id.pay_failed_view_details_button)
    void viewOrderDetails() {
        Intent orderDetailsIntent = new Intent(this, OrderDetailsActivity.class);
        orderDetailsIntent.putExtra("order_code", mCurrentOrderCode);
        startActivity(orderDetailsIntent);
        finish();
    }

    @OnClick(R.id.pay_failed_pay_continue_button)
    void continuePay() {
        // Uses the same two extra keys this screen was started with, so the payment screen
        // receives the same order and amount.
        Intent payIntent = new Intent(this, WXPayEntryActivity.class);
        payIntent.putExtra("order_code", mCurrentOrderCode);
        payIntent.putExtra("order_realpay", mCurrentOrderPrice);
        startActivity(payIntent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pay_failed, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res;
        if (item.getItemId() == R.id.pay_failed_finish) {
            finish();
            res = true;
        } else {
            res = super.onOptionsItemSelected(item);
        }
        return res;
    }
}
