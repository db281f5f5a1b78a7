/*
 * Reuses the delivery-request form of ApplyActivity, with its layout, fields and time picker, but
 * installs its own submit handler. That handler checks the same three inputs and sends them
 * through applyDdbox. On success it only closes itself and does not open the pending-request
 * screen that the parent shows.
 */
package com.ralsavo.customer.abandoned.ddbox;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.ralsavo.customer.jr.JRAPIImpl;
import com.ralsavo.customer.jr.ddbox.JRApplyDdbox;
import com.ralsavo.customer.utils.SafeOnClickListener;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.network.jsonrequest.JsonRequest;

/**
 * 添加商品Activity
 */
public class AddActivity extends ApplyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relabels the inherited button, so it must run after super.onCreate, which is where
        // btnApply is looked up.
        btnApply.setText("提交");

        // A view keeps a single click listener, so this replaces the handler the parent attached
        // in its own onCreate.
        btnApply.setOnClickListener(new SafeOnClickListener(this) {
            // 申请提交
            @Override
            public void onSafeClick(View v) {
                // Checks run in the order time, description, address, and only the first missing
                // one is reported; the time tag stays null until a slot is picked in the inherited
                // time dialog.
                if (textViewTime.getTag() == null) {
                    ViewUtils.showToast("请选择送达时间！");
                } else if (editTextDesc.getText().toString() == null || editTextDesc.getText().toString().equals("")) {
                    ViewUtils.showToast("请填写您想吃的东西！");
                } else if (editTextAddr.getText().toString() == null || editTextAddr.getText().toString().equals("")) {
                    ViewUtils.showToast("请填写收货地址");
                } else {
                    // The tag is converted from milliseconds to seconds, as ApplyActivity does
                    // before making the same call.
                    long time = (long)textViewTime.getTag() / 1000;
                    String stime = ""+time;
                    String desc = editTextDesc.getText().toString();
                    String addr = editTextAddr.getText().toString();
                    final Dialog dialog = ViewUtils.showLoadingDialog(AddActivity.this);
                    JRAPIImpl.getInstance().applyDdbox(""+time, desc, addr, new JsonRequest.OnResponseListener<JRApplyDdbox.Receive>() {
                        @Override
                        public void onParseSucceed(JRApplyDdbox.Receive response) {
                            // Unlike ApplyActivity, success just closes this screen; each of the
                            // three callbacks dismisses the loading dialog.
                            AddActivity.this.finish();
                            dialog.dismiss();
                        }

                        @Override
                        public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                            if (header != null)
                                ViewUtils.showToast(header.msg);
                            dialog.dismiss();
                        }

                        @Override
                        public void onResponseError(String errorMessage) {
                            ViewUtils.showToast(errorMessage);
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
    }
}
