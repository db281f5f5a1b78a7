/*
 * Shows why the current store is stopped and when it reopens, then lets the user either go to
 * location selection or close the screen. onCreate binds the views first and only then calls init,
 * which reads the current store from ManagerStore and fills the text fields. Both buttons end by
 * finishing this activity.
 */
package com.ralsavo.customer.feature.store;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.feature.communityselect.LocationActivity;
import com.ralsavo.customer.models.manager.ManagerStore;
import com.dorrivio.common.utils.HttpUtil;
import com.dorrivio.common.utils.LogP;

public class StoreStopActivity extends BaseActivity {

    @Bind(R.id.store_stop_reason_textview)
    TextView mReasonTextView;
    @Bind(R.id.store_stop_open_time_label)
    TextView textViewStopOpenTimeLabel;
    @Bind(R.id.store_stop_open_time_textview)
    TextView mOpenAtTextView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        long workingAt=ManagerStore.getInstance().getCurrentStore().getWorkingAt();
        mOpenAtTextView.setText(HttpUtil.getTimeFromSecChs(workingAt));


        // Both sides of the comparison are in seconds because wall-clock milliseconds are divided
        // by 1000. For example, 1500 ms becomes 1, and with workingAt at 0 the label and time are
        // hidden. When the two values are equal, both stay shown.
        long current=System.currentTimeMillis()/1000;
        // The reopening time has already passed, so hide it
        if (current>workingAt){
            textViewStopOpenTimeLabel.setVisibility(View.GONE);
            mOpenAtTextView.setVisibility(View.GONE);
        }

        LogP.d(TAG,"current = "+current+" workingat = "+workingAt);
        String reason = ManagerStore.getInstance().getCurrentStore().getStopReason();
        mReasonTextView.setText(reason);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_store_stop;
    }

    @OnClick(R.id.store_stop_enter_others_button)
    void visitOthers() {
        // Finishing after starting LocationActivity drops this screen from the back stack, so Back
        // does not return to it.
        startActivity(LocationActivity.class);
        finish();
    }

    @OnClick(R.id.btnEnterStill)
    void enterStill() {
        finish();
    }
}
