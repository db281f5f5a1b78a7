/*
 * Shows a payment-success screen whose only action is a Done menu item that logs an analytics
 * event and closes the screen.
 */
package com.ralsavo.customer.abandoned.ddbox;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.umeng.analytics.MobclickAgent;
import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;

public class PaySuccessActivity extends BaseActivity {

    private static final String TAG = "PaySuccessActivity";

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_ddbox_paysuccess;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first drops items left from an earlier call, so the inflated menu is not
        // duplicated when the menu is rebuilt.
        menu.clear();
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.ddbox_paysuccess, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // The superclass result is ignored: Done returns true after logging "c_finish" and
        // finishing, and every other item returns false.
        if (item.getItemId() == R.id.done) {
            MobclickAgent.onEvent(this, "c_finish");
            finish();
            return true;
        }
        return false;
    }
}
