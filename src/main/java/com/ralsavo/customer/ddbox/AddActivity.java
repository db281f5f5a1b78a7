/*
 * Reuses the delivery request form from ApplyActivity but submits it as an add request. After the
 * parent has built the form and its listeners, this subclass relabels the submit button and
 * replaces its click listener. The new listener runs the same checks and builds the same Send
 * payload. It then posts the payload through JRAddDdbox and closes the screen on success.
 */
package com.ralsavo.customer.ddbox;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.android.volley.toolbox.JsonObjectRequest;
import com.ralsavo.customer.data.HttpUtil;
import com.ralsavo.customer.data.IOnResponseListener;
import com.ralsavo.customer.data.JsonRequest;
import com.ralsavo.customer.utils.SafeOnClickListener;
import com.ralsavo.customer.utils.Utils;

public class AddActivity extends ApplyActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btnApply.setText("提交");

        // Set after super.onCreate, so it replaces the listener ApplyActivity installed. The
        // checks run in the order time, description, address, and the first missing one shows a
        // toast and stops the submit.
        btnApply.setOnClickListener(new SafeOnClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                if (textViewTime.getTag() == null) {
                    Utils.showToast("请选择送达时间！");
                } else if (editTextDesc.getText().toString() ==null
                        || editTextDesc.getText().toString().equals("")) {
                    Utils.showToast("请填写您想吃的东西！");
                } else if (editTextAddr.getText().toString() ==null
                        || editTextAddr.getText().toString().equals("")) {
                    Utils.showToast("请填写收货地址");
                }else {
                    //提交宅急送
                    long time = (long)textViewTime.getTag() / 1000;
                    JRApplyDdbox.Send send = new JRApplyDdbox.Send();
                    send.user_id = HttpUtil.getUserId();
                    send.store_id = HttpUtil.getStoreId();

                    // As in ApplyActivity, the tag value is sent in seconds.
                    send.send_at = "" + time;
                    send.content = editTextDesc.getText().toString();
                    send.recipient_addr = editTextAddr.getText().toString();
                    // The Send fields are the same as in ApplyActivity, but they are wrapped in
                    // JRAddDdbox, so the server receives an add request rather than an apply
                    // request.
                    final JRAddDdbox jrsend = new JRAddDdbox(send);
                    final Dialog dialog = Utils.showLoadingDialog(AddActivity.this);
                    JsonObjectRequest jor = jrsend.buildJsonRequest(new IOnResponseListener() {
                        @Override
                        public void onSucceed(JsonRequest request) {
                            // Unlike ApplyActivity, success opens no follow-up screen: the
                            // activity finishes and the loading dialog is closed.
                            finish();
                            dialog.dismiss();
                        }

                        @Override
                        public void onError(String message) {
                            // Error and failure both leave the form filled in, so the user can
                            // retry.
                            Utils.showToast(message);
                            dialog.dismiss();
                        }

                        @Override
                        public void onFailed(String message) {
                            Utils.showToast(message);
                            dialog.dismiss();
                        }
                    });
                    HttpUtil.getRequestQueue().add(jor);

                }
            }
        });
    }
}
