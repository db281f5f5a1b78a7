/*
 * Shows a screen after login whose one button finishes the activity, which returns the user to the
 * screen beneath it.
 */
package com.ralsavo.customer.abandoned;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.utils.SafeOnClickListener;

public class LoginSuccessActivity extends BaseActivity {

    private Button mReturnBackButton;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The lookup has to follow super.onCreate, because the button can only be found once the
        // content view is set.
        mReturnBackButton = (Button) findViewById(R.id.login_success_forward);
        mReturnBackButton.setOnClickListener(new SafeOnClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                LoginSuccessActivity.this.finish();
            }
        });

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_login_success;
    }

}
