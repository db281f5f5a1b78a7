/*
 * Shows the reason the current store has stopped and its reopen time, both read from
 * StoreManager's current store. Two buttons finish this screen: one opens LocationActivity, the
 * other MainActivity. Butter Knife binds the views and click handlers.
 */
package com.ralsavo.customer;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralsavo.customer.communityselect.LocationActivity;
import com.ralsavo.customer.data.HttpUtil;
import com.ralsavo.customer.models.StoreManager;

public class StoreStopActivity extends BaseActivity {

    @Bind(R.id.store_stop_reason_textview)
    TextView mReasonTextView;
    @Bind(R.id.store_stop_open_time_textview)
    TextView mOpenAtTextView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before init, which writes into the bound text views.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The reopen time is formatted through HttpUtil.getTimeFromSec before display.
        long time = StoreManager.getInstance().getCurrentStore().getWorkingAt();
        mOpenAtTextView.setText(HttpUtil.getTimeFromSec(time));
        mReasonTextView.setText(StoreManager.getInstance().getCurrentStore().getStopReason());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_store_stop;
    }

    @OnClick(R.id.store_stop_enter_others_button)
    void visitOthers() {
        startActivity(LocationActivity.class);
        finish();
    }

    @OnClick(R.id.btnEnterStill)
    void enterStill() {
        startActivity(MainActivity.class);
        finish();
    }

}
