/*
 * Shows a confirmation screen after login whose single button closes it. The layout comes from
 * getLayoutResource, and the button is looked up in onCreate after super.onCreate has run.
 */
package com.ralsavo.customer;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ralsavo.customer.utils.SafeOnClickListener;

/**
 * 登录成功显示的提示界面
 */
public class LoginSuccessActivity extends BaseActivity {

    private Button mReturnBackButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mReturnBackButton = (Button) findViewById(R.id.login_success_forward);
        mReturnBackButton.setOnClickListener(new SafeOnClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_login_success;
    }

}
