package com.ralsavo.customer.wxapi;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;

public class PayFailedActivity extends BaseActivity {

    private String mCurrentOrderCode;
    private WXPayEntryActivity.PAY_TYPE mPayType;
    /**
     * Enabled unless the starting intent passes false.
     */
    private Boolean mWxPayEnable = true;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_pay_failed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // These extra keys must match the ones the caller puts in the intent. A missing pay type
        // reads as 0.
        mCurrentOrderCode = getIntent().getStringExtra("order_code");
        mPayType = WXPayEntryActivity.PAY_TYPE.fromInterger(getIntent().getIntExtra("order_paytype"
                , 0));
        mWxPayEnable = getIntent().getBooleanExtra("order_wxpayenable", true);
    }

    @OnClick(R.id.pay_failed_pay_continue_button)
    void continuePay() {
        // Retries with the same order code, pay type and flag, then finishes so this screen does
        // not stay under the new payment.
        WXPayEntryActivity.payOrder(this, mCurrentOrderCode, mPayType, mWxPayEnable);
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
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // The menu action only closes the screen and does not retry.
        if (id == R.id.pay_failed_finish) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
